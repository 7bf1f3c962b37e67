package ape.textbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/**
 * The two text button sizes. TextButtonSize.java beside this file is this enum decompiled into
 * Java (a getter that takes the Composer by hand); this Kotlin copy is the one built.
 */
enum class TextButtonSize {
    SMALL,
    REGULAR;

    /** REGULAR uses a fixed 20 dp, while SMALL follows the theme's small icon dimension. */
    val iconSize: Dp
        @Composable get() = when (this) {
            REGULAR -> 20.dp
            SMALL -> ApeTheme.dimensions.smallIconSize
        }
}

/**
 * The when has no else branch, so adding a TextButtonSize constant fails compilation until it gets
 * a style here.
 */
@Composable
fun TextButtonSize.textStyle(): TextStyle = when (this) {
    TextButtonSize.REGULAR -> ApeTheme.typography.textButtonRegular()
    TextButtonSize.SMALL -> ApeTheme.typography.textButtonSmall()
}
