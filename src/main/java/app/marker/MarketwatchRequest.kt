/*
 * Gson request body listing watchlist IDs as ItemLimit entries; fromIds wraps each ID with the
 * default limit of 50.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class MarketwatchRequest(
    @SerializedName("marketwatchIds") private val marketwatchIds: List<ItemLimit>,
) {
    companion object MarketwatchRequestFactory {
        fun fromIds(ids: List<String>) = MarketwatchRequest(ids.map { ItemLimit(it) })
    }
}
