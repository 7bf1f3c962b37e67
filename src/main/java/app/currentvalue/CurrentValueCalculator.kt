/*
 * Keeps a running total of a portfolio's current value as last-traded-price events arrive. `start`
 * stores the per-topic quantities, subscribes the topics, cancels any earlier job and launches one
 * coroutine. That coroutine first seeds every topic's value from the initial list, then collects
 * status events; each event swaps that topic's old contribution for its new one. The total and the
 * per-topic map are shared state, written only by that coroutine. Every change publishes a fresh
 * snapshot to the output StateFlow.
 */
package app.currentvalue

import app.ape.base.PAndLTopic
import app.format.AmountFormatter
import app.portfolio.topic.PortfolioCurrentPrice
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import app.bolt.models.LTPEvent

class CurrentValueCalculator {
    private var totalCurrentValue = 0f
    private var syncJob: Job? = null

    private var boltQuantityMapping: Map<Long, Long> = mutableMapOf()

    private val outputState = MutableStateFlow(CurrentValueCalculatorOutput(0f))

    fun getOutputState(): Flow<CurrentValueCalculatorOutput> = outputState

    private val topicPriceMap = hashMapOf<Long, PortfolioCurrentPrice>()

    private fun publishOutput() {
        // The map is copied so that a published snapshot does not change when later events mutate
        // `topicPriceMap`.
        outputState.value = CurrentValueCalculatorOutput(
            totalCurrentValue,
            topicCurrentPriceMapping = HashMap(topicPriceMap)
        )
    }

    private suspend fun subscribeToBoltTopics(
        boltSubscriptionHandler: BoltBaseSubscriptionHandler
    ) {
        boltSubscriptionHandler.getBoltStatusFlow().collect { event ->
            applyPriceUpdate(event)
        }
    }

    private fun applyPriceUpdate(event: LTPEvent) {
        // Converts the price to paise with rounding, e.g. 123.456 becomes 12346.
        val ltp = (event.ltp * 100).roundToLong()
        val topic = event.boltId
        // A topic missing from the quantity mapping counts as zero held, so its value becomes 0.
        val count = boltQuantityMapping[topic] ?: 0L
        val stockCurrentValue = AmountFormatter.paiseToRupees(count * ltp)

        // Subtracting the topic's previous value before adding the new one counts each topic once,
        // e.g. old 500, new 520, total rises by 20.
        val oldCurrentValue = topicPriceMap[topic]?.currentPrice ?: 0f
        totalCurrentValue = (totalCurrentValue - oldCurrentValue + stockCurrentValue)

        topicPriceMap[topic] = PortfolioCurrentPrice(stockCurrentValue, ltp)

        publishOutput()
    }

    private fun setInitialPrices(topicWithInitialValue: List<PAndLTopic>) {
        // initialization of current values
        totalCurrentValue = 0f
        topicWithInitialValue.forEach { initInfo ->
            val value = AmountFormatter.paiseToRupees(initInfo.ltp * initInfo.netQuantity)
            topicPriceMap[initInfo.topic.id] = PortfolioCurrentPrice(value, initInfo.ltp)
            totalCurrentValue += value
        }
        publishOutput()
    }


    fun start(
        topicsWithInitialValues: List<PAndLTopic>,
        boltQuantityMapping: Map<Long, Long>,
        coroutineScope: CoroutineScope,
        boltSubscriptionHandler: BoltBaseSubscriptionHandler
    ) {
        this.boltQuantityMapping = boltQuantityMapping
        val topicList = topicsWithInitialValues.map {
            it.topic
        }
        boltSubscriptionHandler.subscribeTopics(topicList)
        // Cancelling the previous job prevents two collectors from updating the same total at
        // once.
        syncJob?.cancel()
        syncJob = coroutineScope.launch {
            // Seeding comes before collecting so that the first event for a topic subtracts its
            // seeded value rather than zero.
            setInitialPrices(topicsWithInitialValues)
            subscribeToBoltTopics(boltSubscriptionHandler)
        }
    }
}
