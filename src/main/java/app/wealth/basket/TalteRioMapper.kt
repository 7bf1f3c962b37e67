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
            image = data.image,
            risk = data.risk,
            title = data.title,
            advisor = data.advisor,
            description = data.description,
            returnType = data.returnType,
            returnPercentage = (data.returnRate ?: 0.0),
            minimumAmount = data.returnAmount,
            discoveryUrl = data.discoveryUrl
        )
}
