/*
 * Gson-mapped search reply holding an optional spelling suggestion and three SearchItem lists.
 */
package app.instruments

/**
 * Every field is nullable, so callers must handle a null list as well as an empty one.
 */
data class InstrumentsSearchResponse(
    @com.google.gson.annotations.SerializedName("didYouMean") val didYouMean: DidYouMean?,
    @com.google.gson.annotations.SerializedName("results") val results: List<SearchItem>?,
    @com.google.gson.annotations.SerializedName("recentSearches") val recentSearches: List<SearchItem>? = null,
    @com.google.gson.annotations.SerializedName("popularResults") val popularResults: List<SearchItem>? = null
)
