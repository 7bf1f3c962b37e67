/*
 * Order result with a type string, id, success flag and nullable errorCode, all held in private
 * fields set by Gson.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class OrderResult(
    @SerializedName("type")
    private val type: String,

    @SerializedName("orderId")
    private val orderId: String,

    @SerializedName("success")
    private val success: Boolean,

    @SerializedName("errorCode")
    private val errorCode: String?

)
