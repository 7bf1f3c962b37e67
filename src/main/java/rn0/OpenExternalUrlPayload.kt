package rn0

import com.google.gson.annotations.SerializedName

/**
 * The address the page asks to open outside the app.
 */
data class OpenExternalUrlPayload(
    @SerializedName("url")
    val url: String
)
