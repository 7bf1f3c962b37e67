package app.orders.config

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import veldevia.orders.review.ShowOrderPreviewData

/**
 * The "buySellConfig" section of the remote config: the order error codes (kept as raw JSON for
 * OrderErrorMessages) and the order-preview preference's text and images.
 */
data class BuySellConfig(
    @SerializedName("ordersErrorCodes")
    val ordersErrorCodes: JsonElement? = null,
    @SerializedName("showOrderPreviewData")
    val showOrderPreviewData: ShowOrderPreviewData? = null
)
