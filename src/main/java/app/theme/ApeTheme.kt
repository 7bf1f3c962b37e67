/*
 * Describes a theme's color, typography, spacing and shape values, and lets composable code read
 * the values that are currently provided. Colors and spacing come from LocalApeColors and
 * LocalApeSpacing, and typography comes from the composition local returned by getTypographyLocal.
 * Every accessor is marked @ReadOnlyComposable, so it can be called only during composition.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.registry2.ThemeBase

/**
 * Each constructor argument has a default, so ApeTheme() with no arguments builds a complete
 * theme.
 */
data class ApeTheme(
    val colors: ApeColors = colorScheme,
    val typography: Typography = Typography(),
    val spacing: ApeSpacing = ApeSpacing(),
    val shapes: ApeShapes = ApeShapes()
) : ThemeBase() {
    companion object {
        val colors: ApeColors
            @Composable
            @ReadOnlyComposable
            get() = LocalApeColors.current

        val spacing: ApeSpacing
            @Composable
            @ReadOnlyComposable
            get() = LocalApeSpacing.current

        /** The same spacing and size tokens as [spacing], under the names some screens use. */
        val dimens: ApeSpacing
            @Composable
            @ReadOnlyComposable
            get() = LocalApeSpacing.current

        /**
         * This is a third name for the same spacing local, so spacing, dimens and dimensions
         * always return the same object.
         */
        val dimensions: ApeSpacing
            @Composable
            @ReadOnlyComposable
            get() = LocalApeSpacing.current

        /** The same values read by call, as some screens and Java callers do. */
        @Composable
        @ReadOnlyComposable
        fun colors(): ApeColors = LocalApeColors.current

        @Composable
        @ReadOnlyComposable
        fun spacing(): ApeSpacing = LocalApeSpacing.current

        @Composable
        @ReadOnlyComposable
        fun dimensions(): ApeSpacing = LocalApeSpacing.current

        @Composable
        @ReadOnlyComposable
        fun typography(): Typography = getTypographyLocal().current

        /**
         * Reads the same local as typography(), which yields Typography() when no value has been
         * provided.
         */
        val typography: Typography
            @Composable
            @ReadOnlyComposable
            get() = getTypographyLocal().current
    }
}
