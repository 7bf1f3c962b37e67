package app.instruments

/**
 * didYouMean and results have no default and must be passed, even as null.
 */
data class InstrumentsSearchResponse(
    @pd.c_2("didYouMean") val didYouMean: DidYouMean?,
    @pd.c_2("results") val results: List<SearchItem>?,
    @pd.c_2("recentSearches") val recentSearches: List<SearchItem>? = null,
    @pd.c_2("popularResults") val popularResults: List<SearchItem>? = null
)
