/*
 * Renders a basket card's call-to-action as a full-width secondary button with medium vertical
 * padding, and passes the card's action URL to the caller's callback when pressed.
 */
package cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.atoms.buttons.ApeFullButtonSecondary
import app.theme.ApeTheme
import basket.cards.BasketCard

/**
 * The caller decides how the URL is opened. This composable only forwards data.actionUrl, and the
 * button is always enabled.
 */
@Composable
fun ActionCTAView(data: BasketCard.ActionCta, openTalteRioUrl: (String) -> Unit) {
    ApeFullButtonSecondary(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = ApeTheme.spacing.medium
            ),
        text = stringResource(data.text),
        enabled = true,
        onClick = {
            openTalteRioUrl(data.actionUrl)
        }
    )
}
