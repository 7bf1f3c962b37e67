/*
 * Builds the relative watchlist API path, inserting the id without encoding.
 */
package app.marketwatch2

object WatchlistEndpoints {
    fun watchlistPath(id: String): String = "apis/mirage/v1/marketwatch/watchlist/$id"
}
