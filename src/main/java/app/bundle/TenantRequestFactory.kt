package app.bundle

import app.config.EnvironmentConfig
import app.model.CaptureMediaResourceDetail
import app.model.GalleTraMetaData
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import build.variant.Environment
import resources.ResourceProvider

class TenantRequestFactory(private val resourceProvider: ResourceProvider) {

    /**
     * Every environment other than PRODUCTION maps to STAGE, so only these two values are sent.
     */
    private fun resolveEnvironment(): Environment {
        val current = EnvironmentConfig.getEnvironment()
        return if (current != Environment.PRODUCTION) Environment.STAGE else Environment.PRODUCTION
    }

    fun createRequest(tenantName: String, intent: String, token: String): GalleTraMetaData {
        // Arguments are positional: tenant name, intent, token, then environment value. The title
        // is read from resources on each call.
        return GalleTraMetaData(
            tenantName,
            intent,
            token,
            resolveEnvironment().value,
            CaptureMediaResourceDetail(
                backIcon = DrawableIds.ICON_ARROW,
                closeIcon = DrawableIds.ICON_CLOSE,
                title = resourceProvider.getString(StringIds.TITLE_TEXT)
            )
        )
    }
}
