package app.ralritro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.ApeTheme

/**
 * The order screens' spacing, read from the current theme. Kotlin form of ApeSpacing.java (the
 * decompiled getter of this composable property, which Kotlin callers cannot call).
 */
object ApeSpacing {
    val spacing: app.theme.ApeSpacing
        @Composable @ReadOnlyComposable get() = ApeTheme.spacing

    val current: app.theme.ApeSpacing
        @Composable @ReadOnlyComposable get() = ApeTheme.spacing
}

val apeSpacing: app.theme.ApeSpacing
    @Composable @ReadOnlyComposable get() = ApeTheme.spacing
