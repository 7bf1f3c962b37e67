package app.watchlist.addnewtail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * A text link with a leading icon (the "resend" action of the OTP screens); taps reach onClick
 * only while enabled.
 */
@Composable
fun ResendLink(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    enabled: Boolean,
    contentColor: Color,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = icon, contentDescription = null, tint = contentColor)
        ApeText(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            style = ApeTheme.typography.bodyText.copy(color = contentColor)
        )
    }
}
