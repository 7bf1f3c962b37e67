package app.anchor4

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the watchlist config processor (watchlistConfig) with the shared anchor registry at start. */
class WatchlistAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(AnchorFactoryImpl())
    }
}
