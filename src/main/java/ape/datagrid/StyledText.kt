/*
 * Pairs a string with the text style used to render it.
 */
package ape.datagrid

import androidx.compose.ui.text.TextStyle

class StyledText(
    val text: String,
    val textStyle: TextStyle
)
