/*
 * This strategy never dispatches: shouldDispatch returns false and dispatch ignores its block, and
 * each call records an exception with EventTracker so that any use is reported.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.factory

import analytics.EventTracker
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy

class SizeBasedDispatchStrategy : MessageDispatchStrategy {

    override fun shouldDispatch(): Boolean {
        EventTracker.getLogger().log(Exception("SizeBasedDispatchStrategy#shouldDispatch: shouldn't have reached here"))
        return false
    }

    override fun dispatch(dispatchMessage: () -> Unit) {
        EventTracker.getLogger().log(Exception("SizeBasedDispatchStrategy#dispatch: shouldn't have reached here"))
    }
}
