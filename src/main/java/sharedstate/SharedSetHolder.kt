package sharedstate

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// Composition local holding an optional set; it is null unless a value is provided
val cachedSet: ProvidableCompositionLocal<Set<Any>?> = compositionLocalOf { null }
