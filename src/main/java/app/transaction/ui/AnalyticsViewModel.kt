/*
 * Abstract base view model that, on construction, launches a call to the callback's
 * onVisibilityChanged with false and true, and passes analytics events and their metadata builder
 * straight to the injected logger.
 */
package app.transaction.ui

import app.callback.ToggleCallback
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import funds.analytics2.FundsAnalytics
import java.util.HashMap

/**
 * A view model that handles analytics.
 *
 */
abstract class AnalyticsViewModel(
    transactionManager: ToggleCallback,
    private val analyticsLogger: FundsAnalytics
) : BaseViewModel() {

    init {
        launchInLifecycleScope {
            transactionManager.onVisibilityChanged(false, true)
        }
    }

    /**
     * metaBlock defaults to an empty builder, so an event can be logged without any metadata.
     */
    fun logAnalytics(action: String, metaBlock: (HashMap<String, Any>.() -> Unit) = {}) {
        analyticsLogger.log(action, metaBlock)
    }
}
