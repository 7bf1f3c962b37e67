package ui.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign

/**
 * [text] with each of [highlightedTexts] drawn in [highlightStyle]; a tap on a highlighted part
 * calls [onClick], a tap elsewhere does nothing.
 */
@Composable
fun ClickableHighlightText(
    text: String,
    highlightedTexts: List<String>,
    style: TextStyle,
    highlightStyle: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    onClick: () -> Unit,
) {
    val annotated = remember(text, highlightedTexts, highlightStyle) {
        buildAnnotatedString {
            append(text)
            for (part in highlightedTexts.filter { it.isNotEmpty() }) {
                val start = text.indexOf(part)
                if (start < 0) continue
                addStyle(highlightStyle.toSpanStyle(), start, start + part.length)
                addStringAnnotation(HIGHLIGHT_TAG, part, start, start + part.length)
            }
        }
    }
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = if (textAlign != null) style.copy(textAlign = textAlign) else style,
        onClick = { offset ->
            if (annotated.getStringAnnotations(HIGHLIGHT_TAG, offset, offset).isNotEmpty()) onClick()
        },
    )
}

private const val HIGHLIGHT_TAG = "highlight"
