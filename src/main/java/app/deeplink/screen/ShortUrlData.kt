/*
 * Gson-mapped payload with a nullable full URL and optional raw JSON data, kept private.
 */
package app.deeplink.screen

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ShortUrlData(
    @SerializedName("fullUrl")
    val fullUrl: String?,
    @SerializedName("data")
    private val data: JsonObject? = null
)
