package scrip

import anchors.AnchorRegistry
import anchors.AnchorType
import app.constraint.StringConstraint
import app.startup.Initializer
import evberia.config.EvbeRiaConfigLoader

/** Registers the scrip detail config processor (evbeRiaConfig) with the shared anchor registry at start. */
class ScripDetailAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "evbeRiaConfig" }, EvbeRiaConfigLoader())
    }
}
