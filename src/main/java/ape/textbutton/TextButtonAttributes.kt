package ape.textbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

/**
 * Colours and padding of text buttons, read from the theme. TextButtonAttributes.java beside this
 * file is this object decompiled into Java (getters that take the Composer by hand); this Kotlin
 * copy is the one built.
 */
object TextButtonAttributes {
    val textColor: Color
        @Composable get() = ApeTheme.colors.textColor

    val iconColor: Color
        @Composable get() = ApeTheme.colors.iconColor

    val contentPaddingHorizontal: Dp
        @Composable get() = ApeTheme.dimensions.horizontalPadding
}
