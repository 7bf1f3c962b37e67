package common

import anchors.AnchorRegistry
import app.startup.Initializer
import infodetails.AnchorFactoryImpl

/** Registers the common config processor (commonConfig) with the shared anchor registry at start. */
class CommonAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(AnchorFactoryImpl())
    }
}
