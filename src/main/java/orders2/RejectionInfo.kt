package orders2

import com.google.gson.annotations.SerializedName

/**
 * Why the exchange or the broker rejected an order: a rejection code and the values that its
 * message fills in (tickSize, lotSize, startTime ...).
 */
class RejectionInfo(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("params")
    val params: Map<String, String>? = null
)
