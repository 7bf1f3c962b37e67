package app.ui.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import app.theme.ApeTheme

/**
 * Text whose taps report the character offset under the finger to [onClick], so the caller can
 * look up the annotation there. Runs without a colour of their own take [textColor], and
 * [pressedColor] while a finger is down.
 */
@Composable
fun ClickableAnnotatedText(
    text: AnnotatedString,
    textColor: Color,
    pressedColor: Color,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = ApeTheme.typography.caption,
) {
    var pressed by remember { mutableStateOf(false) }
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    BasicText(
        text = text,
        modifier = modifier.pointerInput(onClick) {
            detectTapGestures(
                onPress = {
                    pressed = true
                    tryAwaitRelease()
                    pressed = false
                },
                onTap = { position -> layout?.let { onClick(it.getOffsetForPosition(position)) } }
            )
        },
        style = style.copy(color = if (pressed) pressedColor else textColor),
        onTextLayout = { layout = it }
    )
}
