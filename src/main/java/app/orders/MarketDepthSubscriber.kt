/*
 * Wraps a subscription handler so a screen can follow one instrument's order book. subscribeQuote
 * subscribes the MD topic for an id and restarts a collector that reduces each depth event to best
 * bid, mid and ask prices in levelsFlow. unsubscribe sends a topic carrying only the id, then
 * forwards that id's status events into quoteState. All work runs in one scope, so close ends
 * every collector and pending subscribe call.
 */
package app.orders

import bolt3.EventType
import bolt3.QuotePrice
import bolt3.Topic2
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import app.bolt.models.LTPEvent
import app.bolt.models.MarketDepthEvent

class MarketDepthSubscriber(
    val handler: BoltLifeCycleSubscriptionHandlerV2
) : Closeable {
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main.immediate runs
     * launched work at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val quoteState = MutableStateFlow<LTPEvent>(LTPEvent.empty())

    val elapsedSeconds = MutableStateFlow(0L)
    /**
     * Keeps the last non-empty level list; it starts empty.
     */
    private val levelsState = MutableStateFlow<List<QuotePrice>>(emptyList())
    val levelsFlow: StateFlow<List<QuotePrice>> = levelsState.asStateFlow()
    private var levelsJob: Job? = null


    private fun collectLevels() {
        // Cancelling first leaves a single collector writing levelsState, so repeated subscribes
        // do not produce duplicate updates.
        levelsJob?.cancel()
        levelsJob = handler.getBoltErrorFlow()
            .map { computeLevels(it) }
            .onEach { value ->
                if(value.isNotEmpty()) {
                    levelsState.update { value }
                }
            }
            .launchIn(scope)

    }


    /**
     * Only the top entry of each side is used, with prices in hundredths: buy 10050 and sell 10070
     * give Bid 100.5, Mid 100.6, Ask 100.7, always in that order.
     */
    private fun computeLevels(event: MarketDepthEvent): List<QuotePrice> {
        val buy = event.buys.firstOrNull()
        val sell = event.sells.firstOrNull()
        return if (buy != null && sell != null) {
            val bidPrice = buy.price / 100f
            val askPrice = sell.price / 100f
            val midPrice = (bidPrice + askPrice) / 2f
            listOf(
                QuotePrice.Bid(bidPrice),
                QuotePrice.Mid(midPrice),
                QuotePrice.Ask(askPrice)
            )
        } else {
            emptyList()
        }
    }

    override fun close() {
        scope.cancel()
    }

    fun subscribeQuote(id: Long) {
        scope.launch {
            handler.subscribeTopics(
                listOf(
                    Topic2(id, EventType.MD)
                )
            )
        }
        // Each call replaces the previous collector. The current collector ends when close cancels
        // the scope.
        collectLevels()

    }


    fun unsubscribe(id: Long) {
        // collect below suspends until the scope is cancelled, so every call leaves another
        // long-lived collector running.
        scope.launch {
            handler.subscribeTopics(
                listOf(
                    Topic2(id)
                )
            )
            // Forward status events for this symbol into quoteState.
            handler.getBoltStatusFlow()
                .filter { it.boltId == id }
                .flowOn(Dispatchers.Default)
                .collect { state ->
                    quoteState.value = state
                }
        }
    }
}
