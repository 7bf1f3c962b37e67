/*
 * Keeps a set of wanted Topic2 topics, registers those SubscriptionStore does not report as
 * subscribed through BoltClient.subscribeTopic, and stores the returned subscriptions so
 * unsubscribe calls can find them. Topic callbacks queue events into an unlimited channel, which
 * one coroutine drains in arrival order into a shared flow that the typed accessors filter and
 * then cast. A second coroutine forwards client events to publishConnectionStatus, and dispose
 * unregisters everything and cancels both coroutines.
 */
package app.bolt.subscription

import bolt3.BoltClient
import bolt3.Topic2
import app.bolt.models.BoltEvent
import app.bolt.models.CRMDataEvent
import app.bolt.models.LTPEvent
import app.bolt.models.MarketDepthEvent
import app.bolt.models.QuoteDataEvent
import logging.Logger
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BoltSubscriptionProvider(
    private val bolt: BoltClient,
    private val subscriptionStore: SubscriptionStore,
    private val boltConnectionManager: BoltSessionHandler,
) {

    private var providerName: String? = null
    private val topicsSubscribed = Collections.synchronizedSet(mutableSetOf<Topic2>())
    /**
     * The Job lets dispose cancel both collection coroutines with one scope.cancel call.
     */
    private val dispatcherContext = Job() + Dispatchers.Default

    internal fun buildLogTag(): String {
        return "BoltProvider ${providerName ?: hashCode()}"
    }

    private val scope = CoroutineScope(dispatcherContext)

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<BoltEvent>()

    private val pendingEvents = Channel<BoltEvent>(Channel.UNLIMITED)

    fun setProviderName(name: String) {
        providerName = name
    }

    /**
     * Unregisters the listed topics but keeps them wanted: with A and B subscribed,
     * replaceTopics([B, C]) unregisters B and leaves {A, B, C} for the next subscribeTopics.
     */
    fun replaceTopics(topicList: List<Topic2>) {
        unsubscribeTopics(topicList, unSubscribe = true)
        topicsSubscribed.addAll(topicList)
    }

    fun resubscribeTopics(topicList: List<Topic2>) {
        unsubscribeAll(unSubscribe = true)
        topicsSubscribed.addAll(topicList)
    }

    /**
     * Needed after replaceTopics or resubscribeTopics for their topics to be registered; topics
     * the store already reports as subscribed are skipped.
     */
    fun subscribeTopics() {
        Logger.log(buildLogTag(), "subscribe ${hashCode()}")

        bolt.subscribeTopic(from = "from new BoltSubscriptionProvider") { builder ->
            val currentTopics = topicsSubscribed.filter { !subscriptionStore.isSubscribed(it) }

            subscriptionStore.addSubscriptions(currentTopics.map { builder.add(it.id, listOf(observeTopic(it))) }.flatten())
        }
    }

    /**
     * With unSubscribe false the topics stay wanted, so a later subscribeTopics registers them
     * again; the store is cleared either way.
     */
    fun unsubscribeAll(unSubscribe: Boolean) {
        Logger.log(buildLogTag(), "unSubscribeAll")

        unsubscribeTopics(topicsSubscribed.toList(), unSubscribe)

        subscriptionStore.clear()
    }

    fun unsubscribeTopics(topicList: List<Topic2>, unSubscribe: Boolean) {
        if (topicList.isEmpty()) {
            return
        }

        val list = subscriptionStore.getSubscriptions().filter { topicList.contains(TopicSubscriptions.toTopic(it)) }
        Logger.log(buildLogTag(), "unsubscribe list count ${list.size}")

        if (unSubscribe) {
            topicsSubscribed.removeAll(topicList.toSet())
        }

        bolt.unsubscribeAll(list)
        subscriptionStore.removeSubscriptions(list)
    }

    fun dispose() {
        Logger.log(buildLogTag(), "clear")

        unsubscribeTopics(topicsSubscribed.toList(), unSubscribe = true)
        topicsSubscribed.clear()
        scope.cancel()
    }

    fun crmEvents(): Flow<CRMDataEvent> = CrmCastFlow(CrmFilterFlow(eventFlow))

    fun ltpEvents(): Flow<LTPEvent> = LtpCastFlow(LtpFilterFlow(eventFlow), this)

    fun marketDepthEvents(): Flow<MarketDepthEvent> = MarketDepthCastFlow(MarketDepthFilterFlow(eventFlow))

    fun quoteEvents(): Flow<QuoteDataEvent> = QuoteCastFlow(QuoteFilterFlow(eventFlow))

    /**
     * Placed after scope, eventFlow and pendingEvents because Kotlin runs initializers in
     * declaration order and startEventCollection needs all three.
     */
    init {
        Logger.log(buildLogTag(), "add observer to connection manager")

        startEventCollection()
    }

    /**
     * Queues events in arrival order for a single collector coroutine because emit suspends;
     * after dispose, events are no longer emitted.
     */
    private fun observeTopic(topic: Topic2) = TopicSubscriptions.subscribe(topic) { event ->
        Logger.log(buildLogTag(), "createEvent emit: $event")

        // A non-suspending send into the unlimited channel, so the callback never waits on slow
        // collectors.
        pendingEvents.trySend(event)
    }

    private fun startEventCollection() {
        scope.launch {
            for (event in pendingEvents) {
                eventFlow.emit(event)
            }
        }
        scope.launch {
            bolt.events.collect {
                bolt.publishConnectionStatus(it, providerName)
            }
        }
    }
}
