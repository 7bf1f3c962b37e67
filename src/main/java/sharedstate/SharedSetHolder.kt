package sharedstate

import androidx.compose.runtime.ProvidableCompositionLocal as w1_2
import androidx.compose.runtime.compositionLocalOf

// Composition local holding an optional set; it is null unless a value is provided
val cachedSet: w1_2<Set<Any>?> = compositionLocalOf { null }
