/*
 * Lets a strategy decide whether to dispatch and run a supplied dispatch block.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy

interface MessageDispatchStrategy {

    fun shouldDispatch(): Boolean

    fun dispatch(dispatchStrategy: () -> Unit)
}
