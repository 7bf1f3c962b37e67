package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The colours ApeTheme.colors reads; with no provider, the light [colorScheme]. */
val LocalApeColors = staticCompositionLocalOf { colorScheme }

/** The spacing tokens ApeTheme.spacing reads; with no provider, the default [ApeSpacing]. */
val LocalApeSpacing = staticCompositionLocalOf { ApeSpacing() }
