/*
 * Builds the order tabs' option list once, at construction, using a blocking read of whether IPO
 * orders are visible. It records a section-loaded analytics event during init. The current tab is
 * fixed to Open.
 */
package com.valdano.veldevia.zennovio.viewModel

import portfolio.analytics.PortfolioAnalyticsTracker
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.orders2.OrderBookSyncStore
import kotlinx.coroutines.flow.MutableStateFlow
import app.options.OptionsProvider
import orders.OptionType

class ZennoVioTabViewModel(
    private val zennoVioDataProvider: OptionsProvider,
    private val ordersAnalyticsLogger: PortfolioAnalyticsTracker,
    zennoVioConfig: OrderBookSyncStore
): BaseViewModel() {
    /**
     * Kotlin runs initializers in declaration order, so the event is logged before
     * zennoVioStateFlow is built.
     */
    init {
        logScreenView()
    }

    val zennoVioStateFlow = MutableStateFlow(
        zennoVioDataProvider.getOptions(zennoVioConfig.isIpoVisibleBlocking()),
    )

    val tabStatus =OptionType.Open

    private fun logScreenView() {
        ordersAnalyticsLogger.trackPortfolioSectionLoaded()
    }
}
