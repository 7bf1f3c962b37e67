/*
 * Gson model pairing a nullable context string with a nullable callback string.
 */
package app.bridge.model

import com.google.gson.annotations.SerializedName

data class BridgeCallbackModel(
    @SerializedName("context")
    val context: String?,
    @SerializedName("callback")
    val callback: String?
)
