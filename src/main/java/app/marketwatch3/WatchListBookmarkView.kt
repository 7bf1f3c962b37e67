/*
 * Immutable watchlist summary with a scrip count and a bookmarked flag.
 */
package app.marketwatch3

data class WatchListBookmarkView(val id: String, val name: String, val scripCount: Int, val bookmarked: Boolean)
