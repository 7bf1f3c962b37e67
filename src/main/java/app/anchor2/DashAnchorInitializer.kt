package app.anchor2

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the dash config processor (dashConfig) with the shared anchor registry at start. */
class DashAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(AnchorFactoryImpl())
    }
}
