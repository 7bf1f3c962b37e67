package app.amount

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

/* compiled from: AmountInputFieldAttributes.kt */
object AmountInputFieldAttributes {

    /**
     * Minimum field height, taken from the theme spacing.
     */
    @Composable
    fun getMinHeight(): Dp = ApeTheme.spacing.buttonHeightLarge

    /**
     * Field shape: rounded corners of the theme's corner radius.
     */
    @Composable
    fun getShape(): RoundedCornerShape = RoundedCornerShape(ApeTheme.spacing.cornerRadius)

    @Composable
    fun getTextStyle(): TextStyle = ApeTheme.typography.body

    /**
     * Builds the field colors from theme colors, using textColor and backgroundColor for the
     * state-dependent parts.
     */
    @Composable
    fun getTextFieldColors(enabled: Boolean, isFocused: Boolean, isError: Boolean): TextFieldColors {
        val colors = ApeTheme.colors
        return TextFieldDefaults.textFieldColors(
            textColor = textColor(enabled, isError),
            disabledTextColor = colors.textDisabled,
            backgroundColor = backgroundColor(enabled, isFocused, isError),
            cursorColor = colors.textPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = colors.placeholder,
            disabledPlaceholderColor = colors.textDisabled,
        )
    }

    /**
     * Placeholder style from the body style, in the placeholder colour.
     */
    @Composable
    fun getPlaceholderTextStyle(enabled: Boolean): TextStyle =
        ApeTheme.typography.body.copy(color = ApeTheme.colors.placeholder)

    /**
     * Precedence is isError, then isFocused, then enabled; the last branch applies only when all
     * three are false.
     */
    @Composable
    private fun backgroundColor(enabled: Boolean, isFocused: Boolean, isError: Boolean): Color = when {
        isError -> ApeTheme.colors.errorBackground
        isFocused -> ApeTheme.colors.focusedBackground
        enabled -> ApeTheme.colors.surface
        else -> ApeTheme.colors.disabledBackground
    }

    /**
     * Only enabled decides the color unless isError is also true; isError alone has no effect.
     */
    @Composable
    private fun textColor(enabled: Boolean, isError: Boolean): Color = when {
        enabled && isError -> ApeTheme.colors.errorText
        enabled -> ApeTheme.colors.textPrimary
        else -> ApeTheme.colors.textDisabled
    }

    /**
     * Same precedence as backgroundColor: isError wins over isFocused, which wins over enabled.
     */
    @Composable
    fun getBorderColor(enabled: Boolean, isFocused: Boolean, isError: Boolean): Color = when {
        isError -> ApeTheme.colors.borderNegative
        isFocused -> ApeTheme.colors.borderHighlighted
        enabled -> ApeTheme.colors.borderEnabled
        else -> ApeTheme.colors.borderDisabled
    }

    /**
     * The rupee sign is drawn in the primary text colour when enabled, otherwise in the placeholder
     * colour.
     */
    @Composable
    fun getRupeeSymbolColor(enabled: Boolean): Color =
        if (enabled) ApeTheme.colors.textPrimary else ApeTheme.colors.placeholder
}
