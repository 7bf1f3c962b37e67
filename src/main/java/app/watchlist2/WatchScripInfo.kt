/*
 * Groups a watchlist scrip's ids, exchange and display names with the id of its watchlist.
 */
package app.watchlist2

class WatchScripInfo(
  val marketWatchId: String,
  val scripId: String,
  val name: String,
  val symbol: String,
  val exchange: String,
  val boltId: Int,
  val ppRefId: String
)
