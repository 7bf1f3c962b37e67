/*
 * Gson maps the JSON keys meta, values and screenerMeta onto these three fields; values holds
 * market items.
 */
package screener

import com.google.gson.annotations.SerializedName
import dto.MarketItem as InstrumentValue
import app.market.dto.Meta

data class InstrumentResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("values")
    val values: List<InstrumentValue>,
    @SerializedName("screenerMeta") val screenerMeta: ScreenerMeta
)
