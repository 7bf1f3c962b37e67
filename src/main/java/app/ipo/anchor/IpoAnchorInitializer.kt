package app.ipo.anchor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the IPO config processor (ipoConfig) with the shared anchor registry at start. */
class IpoAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(AnchorFactoryImpl())
    }
}
