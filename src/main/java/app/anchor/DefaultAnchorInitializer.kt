package app.anchor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the dashboard config processor (dashboardConfig) with the shared anchor registry at start. */
class DefaultAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(ConfigProcessorRegistry())
    }
}
