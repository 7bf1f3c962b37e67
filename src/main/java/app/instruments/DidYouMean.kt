package app.instruments

/**
 * keyword defaults to null, so a response may carry no suggestion.
 */
data class DidYouMean(@pd.c_2("keyword") val keyword: String? = null)
