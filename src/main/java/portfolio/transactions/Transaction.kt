/*
 * Holds one trade as parsed by Gson, with each JSON key mapped to its property.
 */
package portfolio.transactions

import com.google.gson.annotations.SerializedName
import kotlin.math.abs

data class Transaction(
    @SerializedName("amount") val amount: Float,
    @SerializedName("date") val date: Long,
    @SerializedName("price") val price: Float,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("tradeType") private val rawTradeType: String,
    @SerializedName("tradeTypeName") val tradeTypeName: String,
) {
    /**
     * Drops the sign, so a quantity of -5 or 5 shows as "5".
     */
    val quantityText: String
        get() = abs(quantity).toString()
}
