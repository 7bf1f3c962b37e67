package locals

import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavBackStackEntry

/** The back-stack entry of the screen being composed; the markets graph provides it. */
val LocalNavBackStackEntry = compositionLocalOf<NavBackStackEntry?> { null }
