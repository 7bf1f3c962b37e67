package aldanor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

/**
 * Styling of secondary buttons, read from the current ApeTheme. SecondaryButtonAttributes.java
 * beside this file is this object decompiled into Java; it builds shapes and borders through
 * Compose calls that Java cannot make, so this Kotlin copy is the one built.
 */
object SecondaryButtonAttributes {
    /** Rebuilt from the theme's corner radius on each read. */
    val cornerShape: Shape
        @Composable get() = RoundedCornerShape(ApeTheme.dimensions.cornerRadius)

    val borderWidth: Dp
        @Composable get() = ApeTheme.dimensions.borderWidth

    /** The default, loading and inactive states share the theme's secondary background. */
    val defaultBackground: Color
        @Composable get() = ApeTheme.colors.secondaryBackground

    val loadingBackground: Color
        @Composable get() = ApeTheme.colors.secondaryBackground

    val inactiveBackground: Color
        @Composable get() = ApeTheme.colors.secondaryBackground

    val inactiveBorder: BorderStroke
        @Composable get() = BorderStroke(borderWidth, ApeTheme.colors.inactiveBorderColor)

    val inactiveTextColor: Color
        @Composable get() = ApeTheme.colors.inactiveTextColor
}
