/*
 * Shows a basket card's disclaimer string resource as caption text in the secondary text color,
 * with no size or padding modifier.
 */
package cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.theme.ApeTheme
import basket.cards.BasketCard

@Composable
fun DisclaimerView(data: BasketCard.DisclaimerView) {
    ApeText(
        text = stringResource(data.disclaimer),
        modifier = Modifier,
        style = ApeTheme.typography.caption.copy(
            color = ApeTheme.colors.textSecondary,
        )
    )
}
