/*
 * Gson-mapped polling details for a hurdle; authToken is transient, so Gson skips it.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class Async(
    @JsonKey("aysnc") private val async: String = "POLL",
    @JsonKey("expiryTime") private val expiryTime: Int,
    @Transient private var authToken: String?,
) {
    companion object
}
