package orders2

import com.google.gson.annotations.SerializedName as c_2

// todo check this class naming
class LegOrder {

    /**
     * Field names mirror Order, but LegOrder does not extend it.
     */
    @c_2(value = "orderType")
    lateinit var orderType: String

    @c_2(value = "orderStatus")
    lateinit var orderStatus: String

    @c_2(value = "averagePrice")
    private val averagePrice: Long = 0

    @c_2(value = "filledQuantity")
    private val filledQuantity: Long = 0

    @c_2(value = "quantity")
    private val quantity: Long = 0

    @c_2(value = "transactionType")
    lateinit var transactionType: String

    /**
     * Both times stay 0 when never assigned and are read-only.
     */
    @c_2(value = "exchangeOrderRegisteredTime")
    val exchangeOrderRegisteredTime: Long = 0

    @c_2(value = "exchangeOrderUpdatedTime")
    val exchangeOrderUpdatedTime: Long = 0
}
