package com.valdano.appandroid.bullhorn.messageCourier.contract

import app.bullhorn.messaging.SubSystemCallback
import app.network.NetworkMonitor
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.messageCourier.dispatcher.strategy.MessageDispatchStrategyType

/**
 * Keeps one callback and one dispatch strategy per SubsystemType. Both getters return a nullable
 * value, so callers must handle a subsystem that was never registered or has been unregistered.
 * The dispatcher and network monitor passed at registration are what
 * MessageDispatchStrategyFactory needs to build an ON_DEMAND strategy.
 */
interface SubSystemRegistrationContract {

    /**
     * Register a subsystem callback
     * @param subsystem - subsystem type
     * @param networkUtil - network info provider
     * @param strategyType - Message dispatching strategy
     * @param callback - Callback for that particular subsystem
     */
    fun registerSubsystem(
        subsystem: SubsystemType,
        strategyType: MessageDispatchStrategyType,
        callback: SubSystemCallback,
        messageDispatcher: MessageDispatcherContract,
        networkUtil: NetworkMonitor
    )

    /**
     * De register a subsystem callback
     * @param subsystem - subsystem type
     */
    fun unregisterSubsystem(subsystem: SubsystemType)

    /**
     * Get the registered callback for a particular subsystem
     * @param subsystem - subsystem type
     */
    fun getSubSystemCallback(subsystem: SubsystemType): SubSystemCallback?

    /**
     * Get the message dispatching strategy associated with the subsystem
     */
    fun getMessageDispatchStrategy(subsystem: SubsystemType): MessageDispatchStrategy?
}
