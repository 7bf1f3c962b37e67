package bookmark2

/** A watchlist's id, as the bookmark sheet keeps the selected watchlists. */
typealias WatchListStrId = String
