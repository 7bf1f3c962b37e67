/*
 * Gson-mapped holding with instrument details, totals, and optional position and mismatch data.
 */
package holdings2

import com.google.gson.annotations.SerializedName
import com.valdano.veldevia.holdings.list.models.response.HoldingsInstrumentDetails

class HoldingsResponse {
    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before Gson sets
     * them from JSON.
     */
    @SerializedName("ppRefId")
    lateinit var ppRefId: String

    @SerializedName("instrumentDetails")
    lateinit var instrumentDetails: List<HoldingsInstrumentDetails>

    @SerializedName("total")
    lateinit var total: HoldingsTotalInfo

    @SerializedName("position")
    var position: HoldingPosition? = null

    @SerializedName("mismatch")
    var mismatch: MismatchInfo? = null
}
