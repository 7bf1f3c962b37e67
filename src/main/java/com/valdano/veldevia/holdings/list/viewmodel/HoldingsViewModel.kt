/*
 * Keeps a holdings screen's profit-and-loss header and its invested and current-value summary up
 * to date from two streams. Each holdings list from the repository is stored and turned into a
 * first P&L snapshot from its own prices. The list then configures the session handler with
 * per-instrument topics, weights and quantities, and triggers a funds fetch for the summary. Later
 * session output re-publishes the header against the last stored holdings. It also refreshes the
 * summary's current value while keeping the stored invested amount and available funds. Both
 * streams start in init and run in viewModelScope.
 */
package com.valdano.veldevia.holdings.list.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.format.AmountFormatter
import app.format2.HoldingsInstrumentResolver
import app.format2.RecordFormatter
import app.funds.data.FundsRepository as FundsRepository2
import app.funds.widget.FundsWidgetItemVM
import app.ui.util.launchInLifecycle
import fundswidget.FundsWidgetState
import app.holdings.repository.HoldingRepository
import app.pl.TodaysPlVm
import app.ape.base.PAndLTopic
import app.ape.base.ProfitLossSubtitle
import app.ape.base.ProfitLossTitle
import app.ape.base.ProfitLossVm
import app.banking.TradingSegment
import app.portfolio3.PortfolioMetric
import app.portfolio3.StringResources
import app.portfolio4.PortfolioCalculator
import bolt.session.BoltSessionHandler
import bolt.session.UnrealisedPLCalculatorOutput
import bolt3.Topic2
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import holdings2.HoldingsResponse
import typography.Amount
import app.ui.theme.ColorToken
import funds.BalanceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import portfolio.profitloss.PortfolioSummaryMapper
import logging.Logger

/**
 * All wiring happens in init, so collection starts as soon as a subclass instance is created.
 */
abstract class HoldingsViewModel(
    private val holdingsRepository: HoldingRepository,
    private val profitLossTransformer: PortfolioSummaryMapper,
    private val instrumentDataProviderImpl: HoldingsInstrumentResolver,
    private val portfolioPLCalculator: BoltSessionHandler,
    private val fundsProvider: FundsRepository2,
    private val instrumentDataProvider: RecordFormatter,
    val boltSubscriptionHandler: BoltBaseSubscriptionHandler,
    private val context: Context,
) : BaseViewModel() {

    /**
     * Starts with empty texts and transparent colours, so observers get a renderable but invisible
     * header until the first holdings list is published.
     */
    private val holdingsUiData = MutableStateFlow(
        ProfitLossVm(
            header = "",
            primaryTitle = ProfitLossTitle(
                title = "",
                textStyle = Amount.BODY_TINY_REGULAR,
                texColor = ColorToken.TRANSPARENT
            ),
            secondaryTitle = ProfitLossTitle(
                title = "",
                textStyle = Amount.BODY_TINY_REGULAR,
                texColor = ColorToken.TRANSPARENT
            ),
            subTitle = ProfitLossSubtitle(
                "", "", Amount.BODY_TER_BOLD, ColorToken.TRANSPARENT, Amount.BODY_TER_BOLD, ColorToken.TRANSPARENT
            )
        )
    )
    /**
     * Holds the last published summary figures by metric. storeSummaryValues writes it on every
     * publishSummary, and refreshSummary reads it, using 0f for missing entries.
     */
    private val investedValues = hashMapOf<PortfolioMetric, Float>()

    /**
     * Holds the latest holdings list. It is set before updateData runs so that session P&L updates
     * reuse it, and it stays empty until the repository first emits.
     */
    private val holdingsData = MutableStateFlow<List<HoldingsResponse>>(listOf())
    private val holdingsFlow = holdingsData.asStateFlow()
    /**
     * Exposes the mutable flow under a read-only type, so only this class assigns it.
     */
    val holdingsUiFlow: StateFlow<ProfitLossVm> = holdingsUiData

    /**
     * Starts with an empty list, so the summary widget shows no rows before the first publish.
     */
    private val summaryData = MutableStateFlow<FundsWidgetState>(
        FundsWidgetState(fundsList = emptyList())
    )
    val summaryFlow = summaryData.asStateFlow()

    /**
     * Holdings collection is launched first, but both collections run at the same time, so a
     * session emission that arrives earlier is applied to an empty holdings list.
     */
    init {
        subscribeToHoldings()
        observePortfolioPl()
    }

    private fun createSummary(invested: Float, currentValue: Float, todaysPl: TodaysPlVm) =
        profitLossTransformer.toSummary(invested, currentValue, todaysPl)

    private fun applyPlUpdate(output: UnrealisedPLCalculatorOutput) {
        // Reduces each topic's price entry to its ltp, giving the same Map<Long, Long> shape that
        // updateData builds.
        val ltpByToken = output.topicLtpMapping.mapValues { (_, price) -> price.ltp }
        publishHoldings(
            totalUnrealisedPlRupees = output.unrealisedPLInRupees,
            totalUnrealisedPlPct = output.unrealisedPLPercent,
            rawHoldings = holdingsData.value,
            ltpMap = ltpByToken
        )
        refreshSummary(totalCurrentValue = output.totalCurrentValue)
    }

    private fun buildHoldingsModel(
        rawHoldings: List<HoldingsResponse>,
        ltpMap: Map<Long, Long>,
    ) = PortfolioCalculator.aggregate(
        items = rawHoldings,
        instrumentDataProvider = instrumentDataProvider,
        topicLtpMapping = ltpMap
    )

    private fun subscribeToHoldings() {
        Logger.debug("BoltProvider  viewmodel", "subscribeToHoldings(): init")
        viewModelScope.launch {
            // onEach stores the list before collect hands it to updateData, so holdingsData
            // already holds it when the calculator is reconfigured.
            holdingsRepository.holdings()
                .onEach {
                    setHoldingsState(it)
                }
                .collect {
                    Logger.debug("BoltProvider  viewmodel", "subscribeToHoldings() scope: " + it.size)
                    updateData(it)
                }
        }
    }

    private fun observePortfolioPl() {
        viewModelScope.launch {
            portfolioPLCalculator.sessionState.collect {
                applyPlUpdate(it)
            }
        }
    }

    private fun recalculatePl(rawHoldings: List<HoldingsResponse>) {
        // All three collections are keyed by toCountFromSnapshot. With associate, a repeated key
        // keeps the later holding's values: two holdings both keyed 42 leave only the second one's
        // weight and quantity.
        val quantityMap = rawHoldings.associate {
            instrumentDataProvider.toCountFromSnapshot(it) to PortfolioCalculator.weightOf(it)
        }
        val boltQuantityMap = rawHoldings.associate {
            instrumentDataProvider.toCountFromSnapshot(it) to it.total.quantity
        }
        val instruments = rawHoldings.map {
            PAndLTopic(
                topic = Topic2(instrumentDataProvider.toCountFromSnapshot(it)),
                ltp = instrumentDataProvider.toAmountFromSnapshot(it),
                netQuantity = it.total.quantity
            )
        }
        runPlCalculation(instruments, quantityMap, boltQuantityMap)
    }

    private fun runPlCalculation(
        instruments: List<PAndLTopic>,
        quantityMap: Map<Long, Float>,
        boltQuantityMap: Map<Long, Long>,
    ) {
        // Passes this view model's scope, tying the calculator's work to the view model's
        // lifetime; it runs again on every non-empty holdings emission.
        portfolioPLCalculator.configure(
            topicsWithInitialValues = instruments,
            topicInvestedAmountMapping = quantityMap,
            boltQuantityMapping = boltQuantityMap,
            coroutineScope = viewModelScope,
            boltSubscriptionHandler = boltSubscriptionHandler
        )
    }

    fun updateData(
        rawHoldings: List<HoldingsResponse>,
        isWsDataAvailable: Boolean = true,
    ) {
        // An empty list leaves the header, the summary and the calculator setup unchanged.
        if (rawHoldings.isEmpty()) return

        // Initial prices come from the holdings themselves, so the header has values before any
        // live update arrives.
        val ltpMap = rawHoldings.associate {
            instrumentDataProvider.toCountFromSnapshot(it) to instrumentDataProvider.toAmountFromSnapshot(it)
        }
        val (totalUnrealisedPlRupees, totalUnrealisedPlPct) =
            PortfolioCalculator.computeReturns(rawHoldings, instrumentDataProvider)

        publishHoldings(
            totalUnrealisedPlRupees = totalUnrealisedPlRupees,
            totalUnrealisedPlPct = totalUnrealisedPlPct,
            rawHoldings = rawHoldings,
            ltpMap = ltpMap,
        )

        // When false is passed, the funds fetch is skipped and the summary rows keep their
        // previous figures, but the calculator is still reconfigured.
        if (isWsDataAvailable) fetchAvailableFunds(rawHoldings)
        recalculatePl(rawHoldings)
    }

    private fun fetchAvailableFunds(rawHoldings: List<HoldingsResponse>) {
        // Both totals are computed before launching, so the coroutine uses this list even if a
        // newer one arrives meanwhile.
        val summary = PortfolioCalculator.totalWeight(rawHoldings)
        val totalValueOfHoldings = PortfolioCalculator.totalValue(rawHoldings, instrumentDataProviderImpl)
        launchInLifecycle {
            val balances = fundsProvider.fetchFunds(
                balanceTypes = arrayOf(BalanceType.AVAILABLE_FUNDS, BalanceType.USED_FOR_INTRADAY),
                tradingSegment = TradingSegment.EQUITY_AND_DERIVATIVES
            )
            // A missing entry, or a value that is not a Float, gives 0f; for example, a Double
            // stored under this key would also fall back to zero.
            val availableFunds = balances[BalanceType.AVAILABLE_FUNDS] as? Float ?: 0f
            publishSummary(summary, totalValueOfHoldings, availableFunds)
        }
    }

    private fun publishSummary(invested: Float, currentValue: Float, availableFunds: Float) {
        // Stored before the rows are built, so a later refreshSummary reuses these invested and
        // available-funds figures; available funds are stored but only invested and current value
        // become rows.
        storeSummaryValues(invested, currentValue, availableFunds)
        val items = listOf(
            FundsWidgetItemVM(
                title = context.getString(StringResources.INVESTED),
                subTitle = AmountFormatter.formatAmountFloat(invested)
            ),
            FundsWidgetItemVM(
                title = context.getString(StringResources.CURRENT_VALUE),
                subTitle = AmountFormatter.formatAmountFloat(currentValue)
            ),
        )
        summaryData.value = FundsWidgetState(fundsList = items)
    }

    // Reuses the last stored invested amount and available funds with the new current value.
    private fun refreshSummary(totalCurrentValue: Float) {
        // Until a funds fetch has stored values, both fall back to 0f, so the summary shows an
        // invested amount of zero next to the live current value.
        val invested = investedValues[PortfolioMetric.INVESTED_AMOUNT] ?: 0f
        val availableFunds = investedValues[PortfolioMetric.AVAILABLE_FUNDS] ?: 0f
        publishSummary(invested, totalCurrentValue, availableFunds)
    }

    private fun setHoldingsState(list: List<HoldingsResponse>) {
        holdingsData.value = list
    }

    private fun storeSummaryValues(
        invested: Float,
        currentValue: Float,
        availableFunds: Float,
    ) {
        // All three entries are overwritten each time, so the map reflects only the latest
        // publish.
        investedValues[PortfolioMetric.INVESTED_AMOUNT] = invested
        investedValues[PortfolioMetric.CURRENT_VALUE] = currentValue
        investedValues[PortfolioMetric.AVAILABLE_FUNDS] = availableFunds
    }

    private fun publishHoldings(
        totalUnrealisedPlRupees: Float,
        totalUnrealisedPlPct: Float,
        rawHoldings: List<HoldingsResponse>,
        ltpMap: Map<Long, Long>,
    ) {
        // Aggregates the per-instrument model from the given prices and passes it with the two
        // totals to the mapper; the result replaces the header state.
        val result = createSummary(
            invested = totalUnrealisedPlRupees,
            currentValue = totalUnrealisedPlPct,
            todaysPl = buildHoldingsModel(rawHoldings, ltpMap)
        )
        holdingsUiData.value = result
    }
}
