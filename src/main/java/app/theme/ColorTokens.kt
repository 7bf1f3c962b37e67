package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorToken

/** This token's colour in the current theme. */
@Composable
@ReadOnlyComposable
fun ColorToken.toColor(): Color = colorIn(ApeTheme.colors)

/** The colour role each token names, read from [colors]. */
internal fun ColorToken.colorIn(colors: ApeColors): Color = when (this) {
    ColorToken.TRANSPARENT -> colors.transparent
    ColorToken.UI_BRAND, ColorToken.ICON_BRAND -> colors.brandPrimary
    ColorToken.UI_BRAND_LITE, ColorToken.UI_TINT_BACKGROUND -> colors.selectedBackground
    ColorToken.UI_DARK, ColorToken.TEXT_DARK, ColorToken.TEXT_PRIMARY, ColorToken.UNKNOWN -> colors.textPrimary
    ColorToken.ICON_DARK -> colors.iconPrimary
    ColorToken.UI_MEDIUM, ColorToken.TEXT_MEDIUM, ColorToken.TEXT_SECONDARY -> colors.textSecondary
    ColorToken.UI_DISABLED -> colors.disabledColor
    ColorToken.UI_LITE, ColorToken.SEPARATOR_LITE -> colors.divider
    ColorToken.SEPARATOR_MEDIUM, ColorToken.BORDER_MEDIUM -> colors.border
    ColorToken.UI_MEDIUM_BACKGROUND, ColorToken.BACKGROUND_MEDIUM_DEFAULT -> colors.surfaceMuted
    ColorToken.UI_LITE_BACKGROUND -> colors.background
    ColorToken.UI_SUCCESS, ColorToken.STATUS_SUCCESS -> colors.statusSuccess
    ColorToken.UI_ALERT, ColorToken.TEXT_ALERT, ColorToken.TEXT_PROCESSING,
    ColorToken.ICON_PROCESSING -> colors.pendingColor
    ColorToken.UI_ERROR, ColorToken.STATUS_ERROR -> colors.statusError
    ColorToken.TEXT_PLACEHOLDER -> colors.hint
    ColorToken.TEXT_DISABLED -> colors.textDisabled
    ColorToken.TEXT_LITE, ColorToken.TEXT_TERTIARY, ColorToken.TEXT_MEDIUM_LITE -> colors.textTertiary
    ColorToken.TEXT_LITE_ALPHA -> colors.textTertiary.copy(alpha = 0.6f)
    ColorToken.TEXT_BRAND, ColorToken.TEXT_BRAND_PRIMARY -> colors.textBrand
    ColorToken.TEXT_BRAND_LITE -> colors.textBrand.copy(alpha = 0.6f)
    ColorToken.TEXT_SUCCESS, ColorToken.TEXT_POSITIVE -> colors.textPositive
    ColorToken.TEXT_ERROR, ColorToken.TEXT_NEGATIVE -> colors.textNegative
    ColorToken.SPECIAL_BACKGROUND_POSITIVE -> colors.specialBackgroundPositive
    ColorToken.SPECIAL_BACKGROUND_NEGATIVE -> colors.negativeBackground
    ColorToken.SPECIAL_BACKGROUND_PROCESSING -> colors.warningBackground
    ColorToken.SPECIAL_BACKGROUND_ALERT -> colors.specialBackgroundAlert
    ColorToken.AVATAR_ICON_TINT_COLOR, ColorToken.ICON_MEDIUM, ColorToken.ICON_SECONDARY -> colors.iconSecondary
    ColorToken.ICON_MEDIUM_LITE, ColorToken.ICON_LITE -> colors.iconDisabled
    ColorToken.ICON_POSITIVE -> colors.positiveIcon
    ColorToken.ICON_NEGATIVE -> colors.negativeIcon
}

object ColorTokens {
    /** The token's colour in the current theme. */
    @Composable
    @ReadOnlyComposable
    fun toColor(token: ColorToken): Color = token.toColor()

    /** A gain reads positive and a loss negative; zero stays plain text. */
    fun profitLossColor(value: Float): ColorToken = when {
        value > 0f -> ColorToken.TEXT_POSITIVE
        value < 0f -> ColorToken.TEXT_NEGATIVE
        else -> ColorToken.TEXT_PRIMARY
    }
}
