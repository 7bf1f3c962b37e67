package ape.buttons.split

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

/**
 * Split-button colours, text style and spacing, read from ApeTheme. SplitButtonAttributes.java
 * beside this file is this object decompiled into Java (getters that take the Composer by hand);
 * this Kotlin copy is the one built.
 */
object SplitButtonAttributes {
    val loadingIndicatorColor: Color
        @Composable get() = ApeTheme.colors.loadingIndicator

    val inactiveBackgroundColor: Color
        @Composable get() = ApeTheme.colors.inactiveBackground

    val subtextStyle: TextStyle
        @Composable get() = ApeTheme.typography.subtext

    val splitButtonBridgeWidth: Dp
        @Composable get() = ApeTheme.spacing.base

    @Composable
    fun subtextColor(active: Boolean): Color =
        if (active) ApeTheme.colors.activeSubtext else ApeTheme.colors.inactiveText

    @Composable
    fun textColor(active: Boolean): Color =
        if (active) ApeTheme.colors.activeText else ApeTheme.colors.inactiveText
}
