/*
 * Turns a stream of per-topic current values into an aggregate unrealised profit/loss snapshot
 * held in a StateFlow. configure clears earlier results, starts the CurrentValueCalculator with
 * the topics and quantities, and launches a collector. Each emission goes through
 * computeAndPublish, which gets per-topic results and totals from computeTopicPl, derives the
 * overall percentage and replaces the state value. topicPlMapping is shared state that lives
 * across emissions until the next configure. One shared instance is exposed through the
 * companion's SuspendLazy.
 */
package bolt.session

import app.ape.base.PAndLTopic
import app.currentvalue.CurrentValueCalculator
import app.currentvalue.CurrentValueCalculatorOutput
import app.format.AmountFormatter
import app.lazy.SuspendLazy
import app.portfolio.topic.PortfolioCurrentPrice
import app.portfolio.topic.PortfolioPl
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Computes the unrealised profit/loss of the configured topics from their current prices and
 * invested amounts, and publishes the result as state.
 */
class UnrealisedPLCalculator : BoltSessionHandler {
    /**
     * Collector launched by configure; resetState cancels it, so a second configure does not leave
     * two collectors writing to the same state.
     */
    private var collectJob: Job? = null

    private val topicStore = CurrentValueCalculator()

    private val state = MutableStateFlow(UnrealisedPLCalculatorOutput.empty)

    override val sessionState: StateFlow<UnrealisedPLCalculatorOutput>
        get() = state

    /**
     * Per-topic results keyed by topic id, written by computeTopicPl and emptied by resetState.
     */
    private val topicPlMapping = HashMap<Long, PortfolioPl>()

    override fun configure(topicsWithInitialValues: List<PAndLTopic>, topicInvestedAmountMapping: Map<Long, Float>, boltQuantityMapping: Map<Long, Long>, coroutineScope: CoroutineScope, boltSubscriptionHandler: BoltBaseSubscriptionHandler) {
        // Runs before the new stream starts so old values and the previous collector are dropped
        // first.
        resetState()
        topicStore.start(topicsWithInitialValues, boltQuantityMapping, coroutineScope, boltSubscriptionHandler)
        collectJob = coroutineScope.launch {
            topicStore.getOutputState()
                .flowOn(Dispatchers.Default)
                .collect {
                    computeAndPublish(it, topicInvestedAmountMapping)
                }
        }
    }

    private fun computeAndPublish(currentValueCalculatorOutput: CurrentValueCalculatorOutput, topicInvestedAmountMapping: Map<Long, Float>) {
        // Sums every invested topic, including ones with no price yet, which computeTopicPl counts
        // as a loss of their whole invested amount.
        val totalInvested = topicInvestedAmountMapping.values.sum()
        val (unrealisedPl, totalCurrentValue) = computeTopicPl(
            currentValueCalculatorOutput.topicCurrentPriceMapping,
            topicInvestedAmountMapping
        )
        // With nothing invested the percentage would divide by zero, so it is reported as 0.
        val unrealisedPlPercent = if (totalInvested != 0.0f) {
            AmountFormatter.percentageOf(unrealisedPl, totalInvested)
        } else {
            0.0F
        }
        state.value = UnrealisedPLCalculatorOutput(
            unrealisedPLInRupees = unrealisedPl,
            unrealisedPLPercent = unrealisedPlPercent,
            totalCurrentValue = totalCurrentValue,
            topicLtpMapping = currentValueCalculatorOutput.topicCurrentPriceMapping,
            topicPlMapping = HashMap(topicPlMapping)
        )
    }

    private fun computeTopicPl(
        topicCurrentPrices: HashMap<Long, PortfolioCurrentPrice>,
        topicInvestedAmountMapping: Map<Long, Float>
    ): Pair<Float, Float> {
        var totalPl = 0.0f
        var totalCurrentValue = 0.0f
        // Iterates the invested mapping, not the price map, so a priced topic with no invested
        // amount is ignored.
        for ((topicId, investedAmount) in topicInvestedAmountMapping) {
            val topicPrice = topicCurrentPrices[topicId]
            val price = topicPrice?.currentPrice ?: 0.0f
            // With an invested amount of 1000 and currentPrice 1100, pl is 100 and 1100 goes into
            // the total current value; with no price yet, pl is -1000.
            val pl = price - investedAmount
            val plPercentage = if (investedAmount != 0.0f) {
                AmountFormatter.percentageOf(pl, investedAmount)
            } else {
                0.0f
            }
            // Entries persist across emissions and are cleared only by resetState; each published
            // output receives its own copy of this map.
            topicPlMapping[topicId] = PortfolioPl(
                pl = pl,
                plPercent = plPercentage,
                ltp = topicPrice?.ltp ?: 0L
            )
            totalPl += pl
            totalCurrentValue += price
        }
        return Pair(totalPl, totalCurrentValue)
    }

    private fun resetState() {
        state.value = UnrealisedPLCalculatorOutput.empty
        topicPlMapping.clear()
        // Cancels only a collector that is still running; a null or finished job is left alone.
        if (collectJob?.isActive == true) {
            collectJob?.cancel()
        }
    }

    companion object : SuspendLazy<UnrealisedPLCalculator>({ UnrealisedPLCalculator() })
}
