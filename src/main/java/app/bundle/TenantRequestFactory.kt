/*
 * Assembles the metadata for a tenant capture request from the caller's tenant name, intent and
 * token, plus the resolved environment, fixed capture-screen icons and a localized title.
 */
package app.bundle

import app.config.EnvironmentConfig
import app.model.CaptureMediaResourceDetail
import app.model.PVGalleTraMetaData as GalleTraMetaData
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import build.variant.Environment2
import resources.ResourceProvider

class TenantRequestFactory(private val resourceProvider: ResourceProvider) {

    /**
     * Any configuration other than production maps to STAGE, so only two environment values ever
     * reach the request.
     */
    private fun resolveEnvironment(): Environment2 {
        val current = EnvironmentConfig.INSTANCE.productionConfig()
        return if (current != Environment2.PRODUCTION) Environment2.STAGE else Environment2.PRODUCTION
    }

    fun createRequest(tenantName: String, intent: String, token: String): GalleTraMetaData {
        return GalleTraMetaData(
            tenantName,
            intent,
            token,
            resolveEnvironment().value,
            CaptureMediaResourceDetail(
                captureMediaBackButton = DrawableIds.ICON_ARROW,
                captureMediaButton = DrawableIds.ICON_CLOSE,
                captureMediaText = resourceProvider.getString(StringIds.TITLE_TEXT)
            )
        )
    }
}
