/*
 * An id and name pair for a list; both fields default to empty strings.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName

data class MarketWatchDto(
    @SerializedName("id")
    val id:String="",
    @SerializedName("name")
    val name:String=""
)
