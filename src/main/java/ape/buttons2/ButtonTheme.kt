package ape.buttons2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme.ApeTheme

/** Shape and colours of primary buttons, read from the current ApeTheme. */
object ButtonTheme {
    @Composable
    fun shape(): Shape = RoundedCornerShape(ApeTheme.dimensions.cornerRadius)

    /** The fill of a primary button that cannot be pressed. */
    @Composable
    fun borderColor(): Color = ApeTheme.colors.disabledBackground

    @Composable
    fun loadingSpinnerColor(): Color = ApeTheme.colors.onPrimary

    @Composable
    fun primaryTextColor(): Color = ApeTheme.colors.onPrimary

    /** The label of a primary button that cannot be pressed. */
    @Composable
    fun secondaryTextColor(): Color = ApeTheme.colors.disabledTextColor
}
