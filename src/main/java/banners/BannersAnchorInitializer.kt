package banners

import anchors.AnchorRegistry
import anchors.AnchorType
import app.constraint.StringConstraint
import app.startup.Initializer
import banner.config.BannersConfigImporter

/** Registers the banners config processor (bannersConfig) with the shared anchor registry at start. */
class BannersAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "bannersConfig" }, BannersConfigImporter())
    }
}
