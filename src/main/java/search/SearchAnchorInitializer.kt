package search

import anchors.AnchorRegistry
import app.startup.Initializer
import search.anchor.SearchAnchorFactory

/** Registers the search config processor (searchConfig) with the shared anchor registry at start. */
class SearchAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(SearchAnchorFactory())
    }
}
