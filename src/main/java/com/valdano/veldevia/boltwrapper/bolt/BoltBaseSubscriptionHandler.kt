/*
 * Wraps one subscription provider and passes topic lists and activation changes on to it.
 * Subclasses decide through isAvailable whether data may flow right now. attachViewModel must run
 * first: it stores the ViewModel, notifies registered observers and ties disposal of the provider
 * to clearing that ViewModel. The flow getters only expose the provider's event streams.
 */
package com.valdano.veldevia.boltwrapper.bolt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import bolt3.Topic2
import boltcore.BoltViewModelAttachObserver
import java.util.Collections
import logging.Logger

/**
 * Forwards topic subscriptions to the subscription provider; the provider is
 * disposed when the attached ViewModel is cleared.
 */
abstract class BoltBaseSubscriptionHandler(
    private val subscriptionProvider: BoltSubscriptionProvider,
    private val connectionManager: BoltSessionHandler
) : BoltWrapperBase() {
    /**
     * Observers are notified in registration order, once per attachViewModel call. An observer
     * added after attaching is not notified until the next attach.
     */
    private val viewModelObservers: MutableList<BoltViewModelAttachObserver> =
        Collections.synchronizedList(mutableListOf())
    private var name: String = ""
    private val logTag
        get() = "BoltViewPagerLifeCycleHandler ${getName()}"

    private var viewModel: ViewModel? = null

    init {
        Logger.log("BoltViewPagerLifeCycleHandler", "init block hash ${hashCode()}")
    }

    private fun notifyViewModelObservers() =
        viewModelObservers.forEach {
            it.onViewModelAttached()
        }


    fun addViewModelObserver(viewModelAttachObserver: BoltViewModelAttachObserver) {
        viewModelObservers.add(viewModelAttachObserver)
    }

    fun attachViewModel(viewModel: ViewModel) {
        this.viewModel = viewModel
        notifyViewModelObservers()
        // addCloseable runs this when the ViewModel is cleared, so the provider is disposed along
        // with it. Attaching a second ViewModel adds another closeable without removing the first.
        viewModel.addCloseable { clearSubscriptions() }
    }

    /**
     * Throws until attachViewModel has run. Coroutines launched in this scope are cancelled when
     * the attached ViewModel is cleared.
     */
    fun getViewModelScope() =
        viewModel?.viewModelScope ?: throw IllegalStateException("mViewmodel is not attached")

    open fun getBoltMessagesFlow() = subscriptionProvider.crmEvents()

    open fun getName() = name

    open fun getBoltStatusFlow() = subscriptionProvider.ltpEvents()

    open fun getBoltErrorFlow() = subscriptionProvider.marketDepthEvents()

    open fun getBoltEventFlow() = subscriptionProvider.quoteEvents()

    fun isAttached(): Boolean = viewModel != null

    open fun activateSubscription() {
        Logger.log(logTag, "onActive: ${hashCode()}")
        subscriptionProvider.subscribeTopics()
    }

    open fun clearSubscriptions() {
        Logger.log(logTag, "onCleared: ${hashCode()}")
        subscriptionProvider.dispose()
    }

    open fun deactivateSubscription() {
        Logger.log(logTag, "onInActive: ${hashCode()}")
        subscriptionProvider.unsubscribeAll(false)
    }

    fun setName(name: String) {
        this.name = name
        subscriptionProvider.setProviderName(name)
    }

    /**
     * The topic set is replaced first so that a later activateSubscription subscribes to it even
     * when nothing is sent now. The subscribe call goes out only while isAvailable is true.
     */
    open fun subscribeTopics(topicList: List<Topic2>) {
        subscriptionProvider.replaceTopics(topicList)
        Logger.log(logTag, "subscribe: topics added for subscription${hashCode()}")
        if (isAvailable()) {
            subscriptionProvider.subscribeTopics()
            Logger.log(
                logTag,
                "subscribe: view is active & subscribe called ${hashCode()}"
            )
        }
    }

    /**
     * Follows the same flow as subscribeTopics, but hands the list to resubscribeTopics instead of
     * replaceTopics.
     */
    open fun subscribeOnlyTopics(topicList: List<Topic2>) {
        Logger.log(logTag, "subscribeOnly: topics added for subscription ${hashCode()}")
        subscriptionProvider.resubscribeTopics(topicList)
        if (isAvailable()) {
            Logger.log(
                logTag,
                "subscribeOnly: view is active & subscribe called ${hashCode()}"
            )
            subscriptionProvider.subscribeTopics()
        }
    }

    open fun subscribeTopicsWithFlag(topicList: List<Topic2>, isOnlyUnSubscribed: Boolean) {
        subscriptionProvider.unsubscribeTopics(topicList, isOnlyUnSubscribed)
    }
}
