package linktext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui.text.ClickableAnnotatedText

private const val LINK_TAG = "link"

/**
 * [text] in [style] with each of [links] (found in it) drawn in [linkStyle]; a tap on a link calls
 * [onClick] with that link's text, a tap elsewhere does nothing.
 */
@Composable
fun ClickableLinkText(
    text: String,
    links: List<String>,
    style: TextStyle,
    linkStyle: TextStyle,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    val annotated = buildAnnotatedString {
        append(text)
        links.forEach { link ->
            val start = text.indexOf(link)
            if (start >= 0) {
                addStyle(linkStyle.toSpanStyle(), start, start + link.length)
                addStringAnnotation(LINK_TAG, link, start, start + link.length)
            }
        }
    }
    ClickableAnnotatedText(
        text = annotated,
        textColor = style.color,
        pressedColor = style.color,
        onClick = { offset ->
            annotated.getStringAnnotations(LINK_TAG, offset, offset).firstOrNull()?.let { onClick(it.item) }
        },
        modifier = modifier,
        style = style
    )
}
