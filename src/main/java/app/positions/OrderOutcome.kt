/*
 * Per-order result filled by Gson: order id, success flag, and an errorCode that may be null.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class OrderOutcome(
    @SerializedName("orderId")
    private val orderId: String,

    @SerializedName("success")
    private val success: Boolean,

    @SerializedName("errorCode")
    private val errorCode: String?,

    )
