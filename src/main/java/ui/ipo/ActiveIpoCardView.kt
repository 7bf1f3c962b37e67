package ui.ipo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.ipo.R
import app.theme.ApeTheme
import sellavo.DiscoveryItem.IpoItem
import app.viewmodel2.ActiveIpoCard

/**
 * One open IPO in the discover feed's IPO row: name, bidding status and price band. A tap hands
 * the card back as the feed's IpoItem.
 */
@Composable
fun ActiveIpoCard(
    activeIpo: ActiveIpoCard,
    modifier: Modifier = Modifier,
    onClick: (IpoItem) -> Unit,
) {
    Column(
        modifier = modifier
            .clickable { onClick(IpoItem(activeIpo)) }
            .padding(ApeTheme.spacing.medium)
    ) {
        ApeText(text = activeIpo.scripName, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
        activeIpo.biddingStatus?.let {
            ApeText(text = it.text, style = it.textStyle)
        }
        ApeText(
            text = stringResource(R.string.ipo_price_band_format, activeIpo.priceRangeMin ?: 0f, activeIpo.priceRangeMax ?: 0f),
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
        )
    }
}
