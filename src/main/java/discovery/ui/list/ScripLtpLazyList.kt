package discovery.ui.list

import androidx.compose.foundation.lazy.LazyListScope
import ape.components.scriplist.ApeScrip
import app.avatar2.AvatarAttributes
import app.imageloader.ImageLoaderDefaults
import app.instrument.icon.ImageUrlBuilder
import app.watchlist.addnewtail.mapStatusToTone
import infodetails.InfoDetailsIcons
import killswitch.formatFloat
import screener3.ScreenerStock
import ui.layout.ImageContentScale

/**
 * Emits one row per stock, keyed so a row's state follows its stock when the list reorders.
 */
internal fun LazyListScope.populateItems(
    itemList: List<ScreenerStock>,
    onItemClicked: (ScreenerStock) -> Unit,
) {
    // A null content type for every row lets Compose reuse any row's slot for any other.
    items(
        count = itemList.size,
        key = { ItemIdExtractor.itemId(itemList[it]) },
        contentType = { null }
    ) { index ->
        val scrip = itemList[index]
        // The value and its change are joined with no separator; the change carries a sign and
        // brackets to read apart.
        val ltpAndChart = scrip.let {
            "${formatFloat(it.width, thousandsGrouping = true)}${
                formatFloat(it.height, showPlus = true, thousandsGrouping = true, showBrackets = true)
            }"
        }
        val ltpPc = scrip.let {
            formatFloat(it.scale)
        }
        val name = scrip.coopId
        val symbol = scrip.symbol
        // Maps the stock's policy to the tone shown as the row's status.
        val trendIndicator = scrip.policy.mapStatusToTone()
        // The click hands back the stock captured for this index, not a fresh lookup.
        ApeScrip(
            percentageChange = ltpPc,
            ltpAndPriceChange = ltpAndChart,
            symbolOrTitle = name,
            subtitle = symbol,
            eldestStatus = trendIndicator,
            activateSimpleDragToShow = true,
            avatarAttributes = AvatarAttributes(
                url = ImageUrlBuilder.buildIconUrl(scrip.model),
                painter = ImageLoaderDefaults.resourcePainter(InfoDetailsIcons.placeholder),
                contentDescription = name,
                contentScale = ImageContentScale.iconScale()
            ),
            onClick = {
                onItemClicked(scrip)
            },

            )

    }
}
