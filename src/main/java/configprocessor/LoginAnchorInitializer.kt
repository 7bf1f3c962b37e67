package configprocessor

import anchors.AnchorRegistry
import app.startup.Initializer

/** Registers the login config processor (userConfig) with the shared anchor registry at start. */
class LoginAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.addFactory(ConfigProcessorAnchorFactory())
    }
}
