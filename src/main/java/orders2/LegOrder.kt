/*
 * One leg of a multi-leg order, built by Gson from each element of the "legOrders" array.
 */
package orders2

import com.google.gson.annotations.SerializedName

// todo check this class naming
class LegOrder {

    @SerializedName(value = "orderType")
    lateinit var orderType: String

    @SerializedName(value = "orderStatus")
    lateinit var orderStatus: String

    /**
     * These three fields are private and have no getter, so outside code sees them only through
     * reflection, for example when Gson serializes a leg.
     */
    @SerializedName(value = "averagePrice")
    private val averagePrice: Long = 0

    @SerializedName(value = "filledQuantity")
    private val filledQuantity: Long = 0

    @SerializedName(value = "quantity")
    private val quantity: Long = 0

    @SerializedName(value = "transactionType")
    lateinit var transactionType: String

    /**
     * Both times are Long values that stay zero when the key is missing.
     */
    @SerializedName(value = "exchangeOrderRegisteredTime")
    val exchangeOrderRegisteredTime: Long = 0

    @SerializedName(value = "exchangeOrderUpdatedTime")
    val exchangeOrderUpdatedTime: Long = 0
}
