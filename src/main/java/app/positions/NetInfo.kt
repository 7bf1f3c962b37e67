/*
 * Holds net quantity and amount totals filled by Gson; only netQuantity is readable outside the
 * class.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class NetInfo {
    /**
     * Each total stays 0 when the JSON lacks its key.
     */
    @SerializedName("netQuantity")
    val netQuantity: Long = 0

    @SerializedName("netBuyQuantity")
    private val netBuyQuantity: Long = 0

    @SerializedName("netSellQuantity")
    private val netSellQuantity: Long = 0

    @SerializedName("netBuyAmount")
    private val netBuyAmount: Long = 0

    @SerializedName("netSellAmount")
    private val netSellAmount: Long = 0
}
