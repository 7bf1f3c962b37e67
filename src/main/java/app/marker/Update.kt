package app.marker

import pd.c_2

/**
 * The "WATCHLIST" key carries all watchlist Tag changes in one list.
 */
data class Update(
    @c_2("WATCHLIST") private val watchilist: List<Tag>
)
