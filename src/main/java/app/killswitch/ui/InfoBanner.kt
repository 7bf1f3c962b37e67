package app.killswitch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * A full-width note on a tinted, rounded background. Spans inside [text] keep their own colours;
 * [textColor] colours the rest.
 */
@Composable
fun InfoBanner(
    text: AnnotatedString,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    ApeText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(ApeTheme.spacing.cornerRadius))
            .padding(ApeTheme.spacing.medium),
        style = ApeTheme.typography.bodySmall.copy(color = textColor),
    )
}
