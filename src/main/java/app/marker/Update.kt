package app.marker

import com.google.gson.annotations.SerializedName as c_2

/**
 * The "WATCHLIST" key carries all watchlist Tag changes in one list.
 */
data class Update(
    @c_2("WATCHLIST") private val watchilist: List<Tag>
)
