package app.marker

import com.google.gson.annotations.SerializedName

/**
 * Gson request body that nests one Update under the "update" key.
 */
data class WatchListUpdateRequest(
    @SerializedName("update") private val update: Update
)
