/*
 * Pairs a text string with the Compose TextStyle used to draw it.
 */
package app.ipo.text

import androidx.compose.ui.text.TextStyle

data class IpoTextStyle(
    val text: String,
    val textStyle: TextStyle
)
