/*
 * Renders text with each whitespace-separated word colored in turn from a list of color tokens,
 * cycling through the list. Every word keeps the font size, weight, family, style, letter spacing
 * and decoration of the given style.
 */
package ui.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.material.Text
import app.ui.theme.ColorToken
import app.theme.ColorTokens.toColor
@Composable
fun MultiColorText(
    text: String,
    colors: List<ColorToken>,
    style: TextStyle,
    modifier: Modifier
) {
    // The split is recomputed only when text changes; leading whitespace yields an empty first
    // word.
    val splitText by remember(text) {
        derivedStateOf { text.split("\\s+".toRegex()) }
    }
    val size = colors.size

    val annotatedText = buildAnnotatedString {
        splitText.forEachIndexed { index, word ->
            val color = toColor(colors[index % size])
            withStyle(
                SpanStyle(
                    color = color,
                    fontSize = style.fontSize,
                    fontWeight = style.fontWeight,
                    fontFamily = style.fontFamily,
                    fontStyle = style.fontStyle,
                    letterSpacing = style.letterSpacing,
                    textDecoration = style.textDecoration
                )
            ) {
                // Each word gets a trailing space, the last one included.
                append(word + " ")
            }
        }
    }

    Text(annotatedText, modifier)
}
