package app.bolt.subscription

import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2

/**
 * Concrete implementation of BoltTopicSubscriptionHandler for lifecycle-scoped subscriptions
 */
class LifecycleSubscriptionHandler(boltLifeCycleSubscriptionHandlerV2: BoltLifeCycleSubscriptionHandlerV2) :
    BoltTopicSubscriptionHandler(boltLifeCycleSubscriptionHandlerV2) {

    /**
     * Registers as an observer when constructed, before any attachViewModel call.
     */
    init {
        // Register this handler with the underlying bolt handler
        getBoltHandlerAlias.addViewModelObserver(this)
    }
}
