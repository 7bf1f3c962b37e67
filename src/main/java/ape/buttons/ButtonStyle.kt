package ape.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.ApeBrushes
import app.theme.ApeTheme

/**
 * The two brand styles of a button: the fill of a primary button and the text, border and icon
 * colours of a secondary one.
 *
 * ButtonStyle.java beside this file is this enum decompiled into Java (getters that take the
 * Composer by hand); this Kotlin copy is the one built.
 */
enum class ButtonStyle {
    BRAND_PRIMARY,
    BRAND_SECONDARY;

    val primaryButtonDefaultBackground: Brush
        get() = when (this) {
            BRAND_PRIMARY -> ApeBrushes.primary
            BRAND_SECONDARY -> ApeBrushes.secondary
        }

    /** A loading button keeps its fill. */
    val primaryButtonLoadingBackground: Brush
        get() = primaryButtonDefaultBackground

    val secondaryButtonTextColor: Color
        @Composable get() = when (this) {
            BRAND_PRIMARY -> ApeTheme.colors.brandPrimaryTextColor
            BRAND_SECONDARY -> ApeTheme.colors.brandSecondaryTextColor
        }

    val secondaryButtonBorderColor: Color
        @Composable get() = when (this) {
            BRAND_PRIMARY -> ApeTheme.colors.brandPrimaryBorderColor
            BRAND_SECONDARY -> ApeTheme.colors.brandSecondaryBorderColor
        }

    val secondaryButtonIconColor: Color
        @Composable get() = when (this) {
            BRAND_PRIMARY -> ApeTheme.colors.brandPrimaryIconColor
            BRAND_SECONDARY -> ApeTheme.colors.brandSecondaryIconColor
        }
}
