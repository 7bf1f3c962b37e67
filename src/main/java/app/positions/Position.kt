/*
 * Base fields shared by every position subtype, filled by Gson; subclasses add instrument details
 * or a list of nested positions.
 */
package app.positions

import com.google.gson.annotations.SerializedName

abstract class Position  {
    /**
     * The lateinit fields throw UninitializedPropertyAccessException if read when the JSON lacked
     * their key.
     */
    @SerializedName("positionType")
    lateinit var positionType: String

    @SerializedName("positionProductType")
    lateinit var positionProductType: String

    @SerializedName("createdAt")
    private val createdAt: Long = 0

    @SerializedName("updatedAt")
    private val updatedAt: Long = 0

    @SerializedName("netInfo")
    lateinit var netInfo: NetInfo

    /**
     * The numeric fields keep their default of 0 when their key is absent.
     */
    @SerializedName("realizedPnl")
    val realizedPnl: Float = 0f

    @SerializedName("realizedPnlPercentage")
    val realizedPnlPercentage: Float = 0f

    @SerializedName("averagePrice")
    val averagePrice: Float = 0f

    @SerializedName("ppRefId")
    lateinit var ppRefId: String

    @SerializedName("investedAmount")
    private val investedAmount: Float = 0f

    @SerializedName("purchaseCost")
    val purchaseCost: Float = 0f

}
