/*
 * Named sync section in message data, with type text and optional raw JSON params.
 */
package app.inbox.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SyncData(
    @SerializedName("type")
    val type: String,
    @SerializedName("params")
    val params: JsonObject?
)
