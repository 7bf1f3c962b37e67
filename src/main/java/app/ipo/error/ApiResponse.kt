/*
 * Gson model of an IPO API reply: a success flag, an error code, an optional message and optional
 * context data.
 */
package app.ipo.error

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: ResponseContext?
)
