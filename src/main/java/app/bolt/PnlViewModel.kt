/*
 * Turns live current-value updates into profit and loss state that callers observe through
 * dataSource. Each dispatch cancels the previous collection, resets to the empty state and starts
 * the CurrentValueCalculator with the given topics and quantities. It then collects the
 * calculator's output and recomputes the whole PnlState on every emission. Invested amounts and
 * realised P&L are captured once per dispatch and reused for every recomputation, so only current
 * values change between emissions.
 */
package app.bolt

import app.currentvalue.CurrentValueCalculator
import app.currentvalue.CurrentValueCalculatorOutput
import app.lazy.SuspendLazy
import app.portfolio.topic.PortfolioCurrentPrice
import app.portfolio.topic.PortfolioPl
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import app.ape.base.PAndLTopic as PnlTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PnlViewModel : BoltRequestHandler {
    override val dataSource: Flow<PnlState>
        get() = _stateFlow

    /**
     * Starts at the empty state so a collector gets a value before the first price emission.
     */
    private val _stateFlow = MutableStateFlow(PnlState.empty)
    /**
     * Holds the collector from the latest dispatch so the next dispatch can cancel it.
     */
    private var collectJob: Job? = null

    /**
     * One calculator is reused across dispatches, and start is called on it again each time.
     */
    private val topicSubscriber = CurrentValueCalculator()

    private fun resetState() {
        // Cancelling first keeps an old collector from overwriting the state with figures built
        // from the previous dispatch's maps.
        collectJob?.let { if (it.isActive) it.cancel() }
        _stateFlow.value = PnlState.empty
    }

    private fun updateState(
        topicCurrentPriceMapping: CurrentValueCalculatorOutput,
        topicRealisedPlMapping: Map<Long, Float>,
        topicInvestedAmountMapping: Map<Long, Float>,
    ) {
        _stateFlow.value =
            computePnl(
                topicInvestedAmountMapping,
                topicCurrentPriceMapping.topicCurrentPriceMapping,
                topicRealisedPlMapping,
            )
    }

    // Per topic: unrealised P&L is current value minus invested amount, total adds the realised P&L.
    private fun computePnl(
        topicInvestedAmountMapping: Map<Long, Float>,
        topicCurrentPriceMapping: HashMap<Long, PortfolioCurrentPrice>,
        topicRealisedPlMapping: Map<Long, Float>,
    ): PnlState {
        val unrealisedPlMapping = HashMap<Long, Float>()
        val plMapping = HashMap<Long, PortfolioPl>()
        var sum = 0.0f
        // Only topics in the invested-amount map produce entries, so a topic with a price or
        // realised P&L but no invested amount is left out of the per-topic maps and the sum.
        topicInvestedAmountMapping.forEach { (topic, investedAmount) ->
            val currentPrice = topicCurrentPriceMapping[topic]
            val realisedPl = topicRealisedPlMapping[topic] ?: 0.0f
            val cp = currentPrice?.currentPrice ?: 0.0f
            // For example, invested 100, current value 120 and realised -5 give unrealised 20 and
            // total 15; a missing price counts as 0, so unrealised becomes -100.
            val unrealisedPl = cp - investedAmount
            val totalPl = realisedPl + unrealisedPl
            // The second argument is always 0 here, and the third is the price's ltp, or 0 when
            // the topic has no price.
            val pl =
                PortfolioPl(
                    totalPl,
                    0.0f,
                    currentPrice?.ltp ?: 0L,
                )
            plMapping[topic] = pl
            unrealisedPlMapping[topic] = unrealisedPl
            sum += totalPl
        }
        // Total realised sums every entry in the realised map, including topics absent from the
        // invested map, so it can differ from the realised part of the first total.
        return PnlState(
            sum,
            0.0f,
            topicRealisedPlMapping.values.sum(),
            topicRealisedPlMapping,
            plMapping,
            unrealisedPlMapping,
        )
    }

    override fun dispatch(
        topicsWithInitialValues: List<PnlTopic>,
        topicInvestedAmountMapping: Map<Long, Float>,
        boltQuantityMapping: Map<Long, Long>,
        topicRealisedPlMapping: Map<Long, Float>,
        coroutineScope: CoroutineScope,
        boltSubscriptionHandler: BoltBaseSubscriptionHandler,
    ) {
        // Because the state is reset before the calculator starts, observers briefly see the empty
        // state on each dispatch.
        resetState()

        topicSubscriber.start(
            topicsWithInitialValues,
            boltQuantityMapping,
            coroutineScope,
            boltSubscriptionHandler,
        )
        collectJob =
            coroutineScope.launch {
                // Each emitted calculator output triggers a full recompute over all invested
                // topics rather than an incremental update.
                topicSubscriber.getOutputState().collect {
                    updateState(
                        it,
                        topicRealisedPlMapping,
                        topicInvestedAmountMapping,
                    )
                }
            }
    }

    /**
     * The companion is a SuspendLazy built with a factory that constructs a PnlViewModel.
     */
    companion object : SuspendLazy<PnlViewModel>({ PnlViewModel() })
}
