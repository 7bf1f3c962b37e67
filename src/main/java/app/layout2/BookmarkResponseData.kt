/*
 * Carries a bookmark result's message and success flag; time is not JSON-mapped.
 */
package app.layout2

import com.google.gson.annotations.SerializedName

data class BookmarkResponseData(
    @SerializedName("message") val message: String = "",
    @SerializedName("isSuccess") val isSuccess: Boolean = false,
    val time: Long = System.currentTimeMillis()
)
