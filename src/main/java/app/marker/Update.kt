/*
 * Gson model holding a list of Tag changes under the JSON key "WATCHLIST".
 */
package app.marker

import com.google.gson.annotations.SerializedName

data class Update(
    @SerializedName("WATCHLIST") private val watchilist: List<Tag>
)
