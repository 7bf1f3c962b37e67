/*
 * Provides text composables that all end in BasicApeText, which passes its arguments unchanged to
 * Material's Text. The String overload wraps its input in an AnnotatedString with no spans, and
 * the AnnotatedString overload passes it straight through. Every entry point therefore shares the
 * same defaults: the style from LocalTextStyle, clipped overflow, no line limit and at least one
 * line.
 */
package ape.text

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Wraps the plain string as an AnnotatedString with no spans, then delegates by position, so the
 * argument order here must stay in step with BasicApeText's parameter list.
 */
@Composable
fun ApeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textAlign: TextAlign? = null,
) =
    BasicApeText(
        AnnotatedString(text),
        modifier,
        style,
        overflow,
        maxLines,
        minLines,
        onTextLayout,
        textAlign
    )

/** [BasicApeText] under the name callers that pass an AnnotatedString use. */
@Composable
fun ApeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textAlign: TextAlign? = null,
) = BasicApeText(text, modifier, style, overflow, maxLines, minLines, onTextLayout, textAlign)

/**
 * Passes each argument to Text by name, so its own parameter order may differ from Text's without
 * any mix-up.
 */
@Composable
fun BasicApeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
        minLines = minLines,
        overflow = overflow,
        onTextLayout = onTextLayout,
        textAlign = textAlign
    )
}
