/*
 * Builds tenant navigation requests by passing tenant name, intent and token straight to the
 * injected TenantRequestFactory; the companion exposes the resource provider's module version.
 */
package com.valdano.veldevia.pv.viewmodel

import app.bundle.TenantRequestFactory
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import resources.ResourceProvider

class PvScreenNavigatorViewModel constructor(
    private val metaDataComposer: TenantRequestFactory
) : BaseViewModel() {

    companion object {
        val moduleVersion = ResourceProvider.MODULE_VERSION
    }

    fun composeNavigator(tenantName: String, intent: String, token: String) =
        metaDataComposer.createRequest(tenantName, intent, token)
}
