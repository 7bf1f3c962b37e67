package app.bolt.subscription

import androidx.lifecycle.ViewModel
import boltcore.BoltViewModelAttachObserver
import bolt3.EventType
import bolt3.Topic2
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Abstract base class for managing Bolt topic subscriptions
 * Diffs requested topics against the currently subscribed ones and
 * subscribes/unsubscribes only the changes
 *
 * Design decisions:
 * - Uses Collections.synchronizedSet for thread safety
 */
abstract class BoltTopicSubscriptionHandler(private val boltSubscriptionHandler: BoltBaseSubscriptionHandler) :
    BoltViewModelAttachObserver {

    // Using synchronized sets for thread safety
    // Pair contains (Topic ID, Event Type)
    private val mCompleteTopicsList = Collections.synchronizedSet(mutableSetOf<Pair<Long, EventType>>())
    /**
     * Holds the most recently requested topics; updateSubscriptions replaces it as a whole, and
     * its set form drops duplicate requests.
     */
    private val currentTopicsSubscribedList = Collections.synchronizedSet(mutableSetOf<Topic2>())
    private val allTopics = Collections.synchronizedSet(mutableSetOf<Pair<Long, EventType>>())

    private val scope = MutableStateFlow(Pair(listOf<Topic2>(), listOf<Topic2>()))

    // Handler name for logging
    private var handlerName = ""


    /**
     * Clears the locally tracked subscribed topics
     */
    fun clearTopics() {
        // Only the local record is cleared, and nothing is unsubscribed, so the next update treats
        // every requested topic as new.
        Logger.log(logTag, "clear called")
        currentTopicsSubscribedList.clear()
    }


    /**
     * Sets the handler name and updates both this and the bolt handler
     */
    fun setHandlerName(name: String) {
        handlerName = name
        boltSubscriptionHandler.setName(name)
    }

    /**
     * Updates topics from list of (Id, EventType) pairs
     * @param indexList List of topic identifiers with event types
     */
    fun updateTopicsFromIndex(indexList: List<Pair<Long, EventType>>) {
        Logger.log(logTag, "total topic list $mCompleteTopicsList")
        mCompleteTopicsList.toList()
        val updatedTopics = indexList.map { Topic2(it.first, it.second) }

        updateSubscriptions(updatedTopics)
    }


    /**
     * hashCode tells apart the logs of handlers that share a name.
     */
    private val logTag: String
        get() = "BoltListLifecycleHandler $handlerName ${hashCode()}"

    /**
     * Updates topic subscriptions with new list
     * - Removes unsubscribed topics
     * - Adds new topics
     */
    private fun updateSubscriptions(updatedTopics: List<Topic2>) {
        // Snapshot taken before clearing, so the diff is made against the previous request.
        val current = currentTopicsSubscribedList.toList()
        // The list is replaced only while the bolt handler is attached.
        if (!boltSubscriptionHandler.isAttached()) return
        currentTopicsSubscribedList.clear()
        currentTopicsSubscribedList.addAll(updatedTopics)

        // Example: current {A, B}, updated [B, C] gives unsubscribe [A] and subscribe [C].
        val actualUnsubscribe = current - updatedTopics.toSet()
        val actualSubscribe = updatedTopics - current.toSet()


        Logger.log(logTag, "actualUnsubscribe $actualUnsubscribe")
        Logger.log(logTag, "actualsubscribe $actualSubscribe")


        // The diff runs in viewModelScope, so it is cancelled along with the attached ViewModel.
        if (boltSubscriptionHandler.isAttached()) {
                boltSubscriptionHandler.getViewModelScope().launch {
                    applySubscriptionDiff(actualSubscribe to actualUnsubscribe)
                }
        }
    }





    /**
     * Applies a (subscribe, unsubscribe) diff to the bolt handler
     */
    private suspend  fun applySubscriptionDiff(diff: Pair<List<Topic2>, List<Topic2>>) {

        // Removals go to the bolt handler before additions.
        boltSubscriptionHandler.subscribeTopicsWithFlag(diff.second, true)
        Logger.log(logTag, "unsubscribe called for")
        Logger.log(logTag, "<===> unsubscribe called for ${diff.second}")

        Logger.log(logTag, "subscribe called for")
        Logger.log(logTag, "<===> subscribe called for ${diff.first}")

        boltSubscriptionHandler.subscribeTopics(diff.first)

    }

    override fun dispose() {
    }
    /**
     * Attaches this handler to a ViewModel to associate with lifecycle
     */
    fun attachViewModel(viewModel: ViewModel) {
        boltSubscriptionHandler.attachViewModel(viewModel)
    }
    /**
     * Provides access to the underlying bolt handler
     */
    fun getBoltHandler(): BoltBaseSubscriptionHandler = boltSubscriptionHandler
    val getBoltHandlerAlias: BoltBaseSubscriptionHandler get() = boltSubscriptionHandler
}
