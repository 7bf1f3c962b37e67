package strings

import com.valdano.veldevia.R

/** String resources the instrument search's view model reports with. */
object StringIds {
    val somethingWentWrong = R.string.something_went_wrong
    val addedToWatchlist = R.string.search_added_to_watchlist
    val removedFromWatchlist = R.string.search_removed_from_watchlist
}
