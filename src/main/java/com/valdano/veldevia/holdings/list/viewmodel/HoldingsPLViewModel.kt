/*
 * Supplies the holdings P&L screen with a message string and leaves everything else to
 * HoldingsViewModel. On creation it names the subscription handler, attaches itself to it, and
 * then launches a read of the holdings alert message from preferences. plFlow exposes the result
 * read-only and holds an empty string until that read completes.
 */
package com.valdano.veldevia.holdings.list.viewmodel

import android.content.Context
import app.ui.util.launchInLifecycleScope
import app.format2.HoldingsInstrumentResolver
import app.format2.RecordFormatter
import app.funds.data.FundsRepository as FundsRepository2
import app.holdings.repository.HoldingRepository
import bolt.session.BoltSessionHandler
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import holdings.HoldingsPreferences
import portfolio.profitloss.PortfolioSummaryMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HoldingsPLViewModel(
    holdingsRepository: HoldingRepository,
    holdingsProfitLossDataTransformer: PortfolioSummaryMapper,
    instrumentDataProviderImpl: HoldingsInstrumentResolver,
    private val portfolioPLCalculator: BoltSessionHandler,
    fundsProvider: FundsRepository2,
    instrumentDataProvider: RecordFormatter,
    boltSubscriptionHandler : BoltViewPagerSubscriptionHandler,
    private val context: Context,
    private val holdingsConfig: HoldingsPreferences
) :
    HoldingsViewModel(
        holdingsRepository,
        holdingsProfitLossDataTransformer,
        instrumentDataProviderImpl,
        portfolioPLCalculator,
        fundsProvider,
        instrumentDataProvider,
        boltSubscriptionHandler,
        context) {

    /**
     * Starts empty, so collectors see "" first and then the loaded message.
     */
    private val plState = MutableStateFlow("")
    val plFlow: StateFlow<String> = plState

    init {
        // The handler is named and attached before the text load is launched.
        boltSubscriptionHandler.setName("HoldingsPLViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        loadPlText()
    }

    private fun loadPlText() {
        // The read is launched rather than awaited, so init returns before the preference value
        // arrives.
        launchInLifecycleScope {
            plState.value = holdingsConfig.resetHoldingAlertMessage()
        }
    }
}
