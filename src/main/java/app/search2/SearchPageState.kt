package app.search2

import app.watchlist2.SearchResult

/**
 * Represents the state of the search page.
 */
data class SearchPageState(
    val isFirstLoad: Boolean = true,
    val searchQuery: String? = null,
    val loading: Boolean = false,
    val searchResult: List<SearchResult> = emptyList(),
    val noResult: Boolean = false,
    val allWatchList: List<Any> = emptyList(),
)
