/*
 * Turns each stock into one ApeScrip row inside a lazy list. For each row it formats the stock's
 * numbers into the value and footer text, maps its policy to a status tone, and builds an avatar
 * from an icon URL with a placeholder drawable.
 */
package discovery.ui.list

import androidx.compose.foundation.lazy.LazyListScope
import ape.components.scriplist.ApeScrip
import app.avatar2.AvatarAttributes
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.instrument.icon.ImageUrlBuilder
import app.watchlist.addnewtail.mapStatusToTone
import resources.R
import killswitch.formatFloat
import screener3.ScreenerStock

internal fun LazyListScope.populateItems(
    itemList: List<ScreenerStock>,
    onItemClicked: (ScreenerStock) -> Unit,
) {
    // Keys must be unique within the list, since a lazy list rejects a key used twice. A null
    // contentType puts every row in one type.
    items(
        count = itemList.size,
        key = { ItemIdExtractor.itemId(itemList[it]) },
        contentType = { null }
    ) { index ->
        val scrip = itemList[index]
        // The footer joins formatFloat of width with formatFloat of height, with no space between
        // them; the second call sets showSign and parens.
        val ltpAndChart = scrip.let {
            "${formatFloat(it.width)}${
                formatFloat(it.height, showSign = true, parens = true)
            }"
        }
        val ltpPc = scrip.let {
            formatFloat(it.scale)
        }
        val name = scrip.getName()
        val symbol = scrip.getSymbol()
        // The row's status tone comes from the stock's policy.
        val trendIndicator = scrip.policy.mapStatusToTone()
        // The click returns the same stock object that this row was built from.
        ApeScrip(
            value = ltpPc,
            footer = ltpAndChart,
            title = name,
            subtitle = symbol,
            status = trendIndicator,
            avatar = AvatarAttributes(
                url = ImageUrlBuilder.buildIconUrl(scrip.getPpRefId()),
                painter = painterResource(R.drawable.ic_stock_placeholder),
                contentDescription = name,
                contentScale = ContentScale.Fit
            ),
            onClick = {
                onItemClicked(scrip)
            },

            )

    }
}
