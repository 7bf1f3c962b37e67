/*
 * Converts a list of section keys into the ordered list of market sections to show. Keys are
 * translated one at a time, unknown keys are dropped, and the given order is kept. An empty input
 * falls back to a fixed default order.
 */
package app.market.util

import app.market.dto.ElementType

class MarketSectionMapper {
    /**
     * The key must match exactly, including case; any other string yields null.
     */
    private fun toMarketSection(section: String): ElementType? {
        return when (section) {
            "MARKET_MF_BANNER" -> ElementType.MFBanner
            "MARKET_ETFS" -> ElementType.ETF
            "MARKET_NEWS" -> ElementType.News
            "STOCK_MOVEMENT" -> ElementType.StockMovement
            "MARKET_INVESTMENTS" -> ElementType.FII_DII
            "MARKET_HOLDINGS_BANNER" -> ElementType.HoldingsBanner
            "MARKET_BANNERS_CAROUSEL" -> ElementType.BannerCarousel
            "MARKET_SECTORAL_INDICES" -> ElementType.SectoralPerformance
            "MARKET_INDICES" -> ElementType.Index
            "MARKET_MOVEMENTS" -> ElementType.AdvDec
            else -> null
        }
    }

    fun parseSectionOrder(chimeraOrder: List<String>): List<ElementType> {
        return if (chimeraOrder.isNotEmpty()) {
            // For example, ["MARKET_NEWS", "FOO", "MARKET_ETFS"] gives [News, ETF]; a list holding
            // only unknown keys gives an empty list, not the default.
            chimeraOrder.mapNotNull { toMarketSection(it) }
        } else {
            // Used only when no keys are supplied; it holds each of the ten mapped sections once.
            listOf(
                ElementType.BannerCarousel,
                ElementType.HoldingsBanner,
                ElementType.Index,
                ElementType.AdvDec,
                ElementType.StockMovement,
                ElementType.SectoralPerformance,
                ElementType.MFBanner,
                ElementType.ETF,
                ElementType.FII_DII,
                ElementType.News
            )
        }
    }
}
