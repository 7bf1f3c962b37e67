package ape.buttons3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme.ApeTheme

/**
 * Shape and colours of tertiary (text) buttons, read from the current ApeTheme: the fill of an
 * active, an inactive and a loading button, the loader's dots and the label colours.
 */
object BatchConfig {
    val shape: Shape
        @Composable get() = RoundedCornerShape(ApeTheme.dimensions.cornerRadius)

    val primaryColor: Color
        @Composable get() = ApeTheme.colors.tertiaryButtonBackground

    val secondaryColor: Color
        @Composable get() = ApeTheme.colors.disabledBackground

    val tertiaryColor: Color
        @Composable get() = ApeTheme.colors.tertiaryButtonBackground

    val iconColor: Color
        @Composable get() = ApeTheme.colors.tertiaryButtonContent

    val primaryTextColor: Color
        @Composable get() = ApeTheme.colors.tertiaryButtonContent

    val secondaryTextColor: Color
        @Composable get() = ApeTheme.colors.tertiaryButtonDisabledContent
}
