package app.market.dto

import com.google.gson.annotations.SerializedName
import dto.MarketItem

/**
 * The shape of the Index, ETF and SectoralPerformance elements: a list of instruments and a meta.
 */
data class IndexItem(
    @SerializedName("items")
    val items: List<MarketItem>,

    @SerializedName("meta")
    val meta: Meta? = null,
) : MarketElementResponse()
