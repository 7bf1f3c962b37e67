package app.bridge.model

import com.google.gson.annotations.SerializedName

/**
 * The error a bridge call reports back to the page's callback: its code and message.
 */
data class CallbackParams(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
