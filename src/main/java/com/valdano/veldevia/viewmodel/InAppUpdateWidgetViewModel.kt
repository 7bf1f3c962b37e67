/*
 * Reports whether an in-app update is available. The flag starts false and is set from the
 * application status fetched at construction, so isUpdateAvailable returns false until that fetch
 * completes.
 */
package com.valdano.veldevia.viewmodel

import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.navigation.route.Route
import session.SessionHelper
import app.config.isKnown

class InAppUpdateWidgetViewModel(private val userSession: SessionHelper) : BaseViewModel() {

    private var inAppUpdateAvailable = false

    init {
        launchInLifecycle {
            userSession.fetchApplicationStatus().also {
                inAppUpdateAvailable = it.isKnown()
            }
        }
    }

    fun getUpdateMessage(): String {
        return Route.HomepageRoute.HomepageTabsRoute.PortfolioTabRoute.path
    }

    fun isUpdateAvailable(): Boolean {
        return inAppUpdateAvailable
    }
}
