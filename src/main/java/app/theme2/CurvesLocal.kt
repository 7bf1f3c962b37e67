/*
 * Exposes a static composition local that supplies default AppCurves wherever no provider sets
 * one.
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

private val defaultCurves = staticCompositionLocalOf { AppCurves() }
val localCurves : ProvidableCompositionLocal<AppCurves> get() = defaultCurves
