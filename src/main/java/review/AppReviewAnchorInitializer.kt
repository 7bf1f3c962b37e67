package review

import anchors.AnchorRegistry
import anchors.AnchorType
import app.constraint.StringConstraint
import app.review.config.AppReviewConfigImporter
import app.startup.Initializer

/** Registers the in-app review config processor (appReviewConfig) with the shared anchor registry at start. */
class AppReviewAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "appReviewConfig" }, AppReviewConfigImporter())
    }
}
