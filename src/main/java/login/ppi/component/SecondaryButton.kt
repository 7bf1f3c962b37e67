/*
 * Draws a text-only button: a Box clipped to the theme corner radius and made clickable,
 * optionally stretched to full width, then given the caller's modifier, with the label centred
 * inside.
 */
package login.ppi.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalApeColors as LocalAppColors
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalAppDimens
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = LocalAppColors.current.accent,
    textStyle: TextStyle = ApeTheme.typography.button,
    fillMaxWidth: Boolean = true,
    onClick: () -> Unit,
) {
    // Clipping comes before clickable, so the click ripple stays inside the rounded corners; the
    // caller's modifier is appended last, so its padding or size falls inside the clickable area.
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(LocalAppDimens.current.cornerRadius))
                .clickable { onClick() }
                .run {
                    // When false, the Box keeps its default sizing and wraps the padded text.
                    if (fillMaxWidth) {
                        this.fillMaxWidth()
                    } else {
                        this
                    }
                }
                .then(modifier),
    ) {
        // textColor and centre alignment always override those values in textStyle.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center).padding(vertical = 14.dp),
            style = textStyle.copy(color = textColor, textAlign = TextAlign.Center),
        )
    }
}
