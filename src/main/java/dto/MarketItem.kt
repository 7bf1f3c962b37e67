package dto

import app.market.dto.AdvancersAndDecliners
import app.market.dto.BasicInfo
import com.google.gson.annotations.SerializedName

/**
 * One instrument of a market element. Prices are in paise; transformElement holds the advance,
 * decline and neutral counts of an index's constituents, when the element has them.
 */
data class MarketItem(
    @SerializedName("basicInfo")
    val info: BasicInfo,

    @SerializedName("ltp")
    val ltp: Long,

    @SerializedName("previousClose")
    val previousClose: Long,

    @SerializedName("volume")
    val volume: Long = 0,

    @SerializedName("advanceDecline")
    val transformElement: AdvancersAndDecliners? = null,
)
