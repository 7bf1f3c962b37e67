package app.marker

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps one Update under the "update" key.
 */
data class WatchListUpdateRequest(
    @c_2("update") private val update: Update
)
