package app.wealth.basket

import basket.cards.WBCarouselData
import sellavo.DiscoveryItem

/**
 * Maps sellavo.DiscoveryItem.FundItem to basket.cards.WBCarouselData
 */
object TalteRioMapper {

    /**
     * Convert a [DiscoveryItem.FundItem] to the screen's [WBCarouselData].
     */
    fun toViewData(data: DiscoveryItem.FundItem): WBCarouselData =
        WBCarouselData(
            assetUrl = data.image,
            riskLabel = data.risk,
            fundTitle = data.title,
            amcLabel = data.advisor,
            topLabel = data.description,
            returnLabel = data.returnType,
            returnPercent = (data.returnRate ?: 0.0),
            returnAmount = data.returnAmount,
            deepLink = data.discoveryUrl
        )
}
