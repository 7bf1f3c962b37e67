/*
 * Maps each MessageDispatchStrategyType to a new strategy instance on every call, and only
 * ON_DEMAND uses the dispatcher and network monitor passed in.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.factory

import app.network.NetworkMonitor
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy
import com.valdano.bullhorn.api.messageCourier.dispatcher.strategy.MessageDispatchStrategyType

object MessageDispatchStrategyFactory {

    fun from(
        type: MessageDispatchStrategyType,
        messageDispatcherContract: MessageDispatcherContract,
        networkUtil: NetworkMonitor
    ): MessageDispatchStrategy {
        // Because this when is the returned expression, it must cover every enum value, so adding
        // a type without a branch stops compilation.
        return when (type) {
            // Each call builds a new OnDemandDispatchStrategy, which adds its own listener to
            // networkUtil when it is constructed.
            MessageDispatchStrategyType.ON_DEMAND -> OnDemandDispatchStrategy(
                networkUtil,
                messageDispatcherContract
            )
            MessageDispatchStrategyType.SIZE_BASE -> SizeBasedDispatchStrategy()
            MessageDispatchStrategyType.UNKNOWN -> UnknownDispatchStrategy()
        }
    }
}
