package update

import anchors.AnchorRegistry
import anchors.AnchorType
import app.announcement.AnnouncementConfigImporter
import app.constraint.StringConstraint
import app.startup.Initializer
import buildexpiry.BuildExpiryConfigImporter

/**
 * Registers the app-update part's config processors (buildExpiryConfig for the expiry intercept,
 * announcementConfig for the announcement widget) with the shared anchor registry at start.
 */
class UpdateAnchorInitializer : Initializer {
    override fun start() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "buildExpiryConfig" }, BuildExpiryConfigImporter())
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "announcementConfig" }, AnnouncementConfigImporter())
    }
}
