package app.search

import com.valdano.veldevia.R

/** String resources of the instrument search's result list. */
object SearchStrings {
    val recentSearchesTitle = R.string.search_recent_title
    val popularResultsTitle = R.string.search_popular_title
    val noResultsFor = R.string.search_no_results_for
}
