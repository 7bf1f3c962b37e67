package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to empty strings, so it can be built without arguments.
 */
data class MarketWatchDto(
    @c_2("id")
    val id:String="",
    @c_2("name")
    val name:String=""
)
