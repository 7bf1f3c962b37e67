package ape.textbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.ApeTheme

/**
 * The when has no else branch, so adding a TextButtonSize constant fails compilation until it gets
 * a style here.
 */
@Composable
fun TextButtonSize.textStyle(): TextStyle = when (this) {
    TextButtonSize.REGULAR -> ApeTheme.typography.textButtonRegular()
    TextButtonSize.SMALL -> ApeTheme.typography.textButtonSmall()
}
