package app.bolt.subscription

import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler

/**
 * Concrete implementation of BoltTopicSubscriptionHandler for ViewPager-scoped subscriptions
 */
class ViewPagerSubscriptionHandler(boltViewPagerSubscriptionHandler: BoltViewPagerSubscriptionHandler) :
    BoltTopicSubscriptionHandler(boltViewPagerSubscriptionHandler) {

    /**
     * Registers as an observer when constructed, before any attachViewModel call.
     */
    init {
        // Register this handler with the underlying bolt handler
        getBoltHandlerAlias.addViewModelObserver(this)
    }
}
