/*
 * Gson-mapped margin figures for an order. The raw Long amounts stay private and are exposed only
 * as ratio properties that divide by 100, while purchaseUnit has no JSON key and defaults to
 * Quantity.
 */
package margin

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName

data class MarginResponse(
    @SerializedName("marginRequired") private val marginRequired: Long,
    @SerializedName("marginAvailable") private val marginAvailable: Long,
    @SerializedName("perLotMargin") val perLotMargin: Double,
    @SerializedName("incrementalMargin") private val incrementalMargin: Long,
    @SerializedName("orderCharges") val orderCharges: OrderChargesResponse,
    val purchaseUnit: QuantityMode = QuantityMode.Quantity
) {

    /**
     * Computed on each read; for example, marginAvailable 12345 gives 123.45.
     */
    val availableMarginRatio: Double
        get() = marginAvailable / 100.0

    val incrementalMarginRatio: Double
        get() = incrementalMargin / 100.0

    val marginRequiredRatio: Double
        get() = marginRequired / 100.0
}
