package app.search2

/**
 * Represents the state of the search page.
 */
data class SearchPageState(
    val isFirstLoad: Boolean = true,
    val searchQuery: String? = null,
    val loading: Boolean = false,
    val searchResult: List<Any> = emptyList(),
    val noResult: Boolean = false,
    val allWatchList: List<Any> = emptyList(),
)
