package app.ui.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.ApeTheme
import app.ui.text.ClickableAnnotatedText

private const val LINK_TAG = "link"

/** An info line followed by a link; only a tap on [linkText] calls [onLinkClick]. */
@Composable
fun InfoLinkText(
    text: String,
    linkText: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val annotated = buildAnnotatedString {
        append(text)
        append(" ")
        pushStringAnnotation(LINK_TAG, linkText)
        withStyle(SpanStyle(color = ApeTheme.colors.textLink)) { append(linkText) }
        pop()
    }
    ClickableAnnotatedText(
        text = annotated,
        textColor = ApeTheme.colors.infoText,
        pressedColor = ApeTheme.colors.infoText,
        onClick = { offset ->
            if (annotated.getStringAnnotations(LINK_TAG, offset, offset).isNotEmpty()) onLinkClick()
        },
        modifier = modifier,
        style = ApeTheme.typography.info
    )
}
