/*
 * Holds the fields common to every order as Gson maps them from JSON, while subclasses add
 * variety-specific prices or legs. Non-null strings and objects are lateinit and throw if read
 * before Gson sets them, whereas nullable fields and numeric defaults tolerate missing keys.
 */
package orders2

import com.google.gson.annotations.SerializedName

/**
 * Abstract, so Gson cannot instantiate it directly: callers must deserialize into a concrete
 * subclass such as RegularOrder or TriggerOrder.
 */
abstract class Order {

    @SerializedName(value = "orderId")
    lateinit var orderId: String

    @SerializedName(value = "exchangeOrderId")
    val exchangeOrderId: String? = null

    @SerializedName(value = "orderStatus")
    lateinit var orderStatus: String

    /**
     * Float here, unlike limitPrice and the Price values, which are Long.
     */
    @SerializedName(value = "averagePrice")
    val averagePrice: Float = 0f

    @SerializedName(value = "filledQuantity")
    val filledQuantity: Long = 0

    @SerializedName(value = "message")
    lateinit var message: String

    @SerializedName(value = "orderType")
    lateinit var orderType: String

    @SerializedName(value = "productType")
    lateinit var productType: String

    @SerializedName(value = "transactionType")
    lateinit var transactionType: String

    @SerializedName(value = "priceType")
    lateinit var priceType: String

    @SerializedName(value = "quantity")
    val quantity: Long = 0

    @SerializedName(value = "limitPrice")
    val limitPrice: Long = 0

    @SerializedName(value = "validity")
    lateinit var validity: String

    @SerializedName(value = "amo")
    val amo: Boolean = false

    @SerializedName(value = "validTill")
    private val validTill: Long = 0

    @SerializedName(value = "createdAt")
    val createdAt: Long = 0

    @SerializedName(value = "updatedAt")
    val updatedAt: Long = 0

    @SerializedName(value = "exchangeOrderRegisteredTime")
    val exchangeOrderRegisteredTime: Long = 0

    @SerializedName(value = "exchangeOrderUpdatedTime")
    val exchangeOrderUpdatedTime: Long = 0

    /**
     * A response without "instrumentDetails" leaves this unset, and reading it then throws.
     */
    @SerializedName(value = "instrumentDetails")
    lateinit var instrumentDetails: InstrumentDetails

    @SerializedName(value = "disclosedQuantity")
    val disclosedQuantity: Long = 0

    @SerializedName(value = "lastUpdateInfo")
    val lastUpdateInfo: LastUpdateInfo? = null

    /**
     * Rejection details can arrive here at top level or nested in lastUpdateInfo, and the two
     * fields are filled independently.
     */
    @SerializedName(value = "rejectionInfo")
    val rejectionInfo: RejectionInfo? = null

    @SerializedName(value = "purchaseUnit")
    val purchaseUnit: String? = null

    @SerializedName(value = "amount")
    val amount: Long = 0

    /**
     * Null when absent; when present, SquareOffInfo carries the square-off flag, which defaults to
     * false.
     */
    @SerializedName(value = "squareOffInfo")
    val squareOffInfo: SquareOffInfo? = null
}
