package com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.factory

import tracking.EventTracker
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy

/**
 * Both methods only report an error to EventTracker; shouldDispatch always returns false and
 * dispatch never runs the block.
 */
class SizeBasedDispatchStrategy : MessageDispatchStrategy {

    override fun shouldDispatch(): Boolean {
        EventTracker.getTracker().report(Exception("SizeBasedDispatchStrategy#shouldDispatch: shouldn't have reached here"))
        return false
    }

    override fun dispatch(dispatchMessage: () -> Unit) {
        EventTracker.getTracker().report(Exception("SizeBasedDispatchStrategy#dispatch: shouldn't have reached here"))
    }
}
