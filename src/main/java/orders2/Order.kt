package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Base for every order kind; lateinit Strings throw if read before being set.
 */
abstract class Order {

    @c_2(value = "orderId")
    lateinit var orderId: String

    @c_2(value = "exchangeOrderId")
    val exchangeOrderId: String? = null

    @c_2(value = "orderStatus")
    lateinit var orderStatus: String

    /**
     * averagePrice is a Float, while limitPrice and amount are Long.
     */
    @c_2(value = "averagePrice")
    val averagePrice: Float = 0f

    @c_2(value = "filledQuantity")
    val filledQuantity: Long = 0

    @c_2(value = "message")
    lateinit var message: String

    @c_2(value = "orderType")
    lateinit var orderType: String

    @c_2(value = "productType")
    lateinit var productType: String

    @c_2(value = "transactionType")
    lateinit var transactionType: String

    @c_2(value = "priceType")
    lateinit var priceType: String

    @c_2(value = "quantity")
    val quantity: Long = 0

    @c_2(value = "limitPrice")
    val limitPrice: Long = 0

    @c_2(value = "validity")
    lateinit var validity: String

    @c_2(value = "amo")
    val amo: Boolean = false

    @c_2(value = "validTill")
    private val validTill: Long = 0

    @c_2(value = "createdAt")
    val createdAt: Long = 0

    @c_2(value = "updatedAt")
    val updatedAt: Long = 0

    @c_2(value = "exchangeOrderRegisteredTime")
    val exchangeOrderRegisteredTime: Long = 0

    @c_2(value = "exchangeOrderUpdatedTime")
    val exchangeOrderUpdatedTime: Long = 0

    @c_2(value = "instrumentDetails")
    lateinit var instrumentDetails: InstrumentDetails

    @c_2(value = "disclosedQuantity")
    val disclosedQuantity: Long = 0

    /**
     * rejectionInfo sits both here and inside LastUpdateInfo; either may be null.
     */
    @c_2(value = "lastUpdateInfo")
    val lastUpdateInfo: LastUpdateInfo? = null

    @c_2(value = "rejectionInfo")
    val rejectionInfo: RejectionInfo? = null

    @c_2(value = "purchaseUnit")
    val purchaseUnit: String? = null

    @c_2(value = "amount")
    val amount: Long = 0

    /**
     * Null when not set; SquareOffInfo.squareOffOrder itself defaults to false.
     */
    @c_2(value = "squareOffInfo")
    val squareOffInfo: SquareOffInfo? = null
}
