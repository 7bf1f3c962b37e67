/*
 * Gson-mapped aggregate totals for a holding, each defaulting to zero when absent from JSON.
 */
package holdings2

import com.google.gson.annotations.SerializedName

class HoldingsTotalInfo {
    @SerializedName("investedAmount")
    var investedAmount: Float = 0.0f

    @SerializedName("averagePurchasePrice")
    var averagePurchasePrice: Float = 0.0f

    @SerializedName("quantity")
    var quantity: Long = 0
}
