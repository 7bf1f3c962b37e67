package app.bridge.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The error a bridge call reports back to the page's callback: its code and message.
 */
data class CallbackParams(
    @c_2("code")
    val code: String?,
    @c_2("message")
    val message: String?
)
