package app.watchlist3

import watchlist.components.ValueProvider

/**
 * Represents a watchlist item with an ID and name.
 */
data class MarketWatch(val id: String, val name: String) : ValueProvider {
    /**
     * The provided value is the id, not the name.
     */
    override fun get(): String {
        return id
    }
}
