/*
 * Runs the dispatch block only while the network looks reachable, and on each reconnect launches a
 * drain of the dispatcher's queue through ThreadPools. Blocks that arrive while offline are not
 * kept here; the queue drain on reconnect is what sends them later.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.factory

import app.coroutine.ThreadPools
import app.logging4.Logger
import app.logging4.logger
import app.network.NetworkMonitor
import bullhorn.BullhornModule
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy

class OnDemandDispatchStrategy(val networkUtil: NetworkMonitor,
                               private val messageDispatcherContract: MessageDispatcherContract) : MessageDispatchStrategy {

    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    /**
     * The listener is registered at construction, so reconnect drains start as soon as the
     * strategy exists; events with connected false do nothing.
     */
    init {
        networkUtil.addListener(object : NetworkMonitor.NetworkChangeListener {
            override fun onNetworkChanged(connected: Boolean) {
                if (connected) {
                    logger.debug("from: OnDemandDispatchStrategy, network listener connected and starting message dispatch")
                    ThreadPools.launch {
                        messageDispatcherContract.dispatchMessageFromQueue()
                    }
                }
            }
        })
    }

    override fun shouldDispatch(): Boolean {
        // Because || short-circuits, isNetworkAvailable is called only when the cached state
        // reports disconnected.
        return networkUtil.isConnectedCached() || networkUtil.isNetworkAvailable()
    }

    override fun dispatch(dispatchMessage: () -> Unit) {
        // The logged value comes from a separate shouldDispatch call from the one checked below.
        logger.debug("from: dispatch, shouldDispatch: ${shouldDispatch()}")
        if (shouldDispatch()) {
            dispatchMessage()
        }
    }
}
