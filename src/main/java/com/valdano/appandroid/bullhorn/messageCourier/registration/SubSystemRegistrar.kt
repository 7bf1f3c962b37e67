/*
 * Keeps a SubSystemCallback and a MessageDispatchStrategy for each subsystem in the shared store
 * under GenericAnchor. Each entry is found by a one-item ListConstraint whose key is the subsystem
 * value plus a fixed suffix. registerSubsystem stores the callback, then builds the strategy
 * through MessageDispatchStrategyFactory and stores it too. The getters look entries up by the
 * same keys, and unregisterSubsystem removes whichever of the two it finds.
 */
package com.valdano.appandroid.bullhorn.messageCourier.registration

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.MessageDispatchStrategy
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.strategy.factory.MessageDispatchStrategyFactory
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.messageCourier.dispatcher.strategy.MessageDispatchStrategyType

import app.network.NetworkMonitor
import app.bullhorn.messaging.SubSystemCallback
import app.bullhorn3.BullhornContractHolder
import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule as LoggerFactory
import anchors.AnchorType
import constraint.ListConstraint

object SubSystemRegistrar : SubSystemRegistrationContract {
    private val logger: Logger by lazy {
        logger(LoggerFactory::class, { LoggerFactory() })
    }

    /**
     * The two suffixes keep a subsystem's strategy entry and its callback entry under separate
     * keys within the same anchor type.
     */
    private const val MESSAGE_DISPATCH_STRATEGY: String = "message_dispatch_strategy"
    private const val UPLOAD_MESSAGE: String = "Upload_message"

    private fun getMessageDispatchStrategyConstraints(subsystem: SubsystemType): ListConstraint {
        return ListConstraint().apply {
            items = arrayListOf(
                    getMessageDispatchStrategyKey(subsystem)
            )
        }
    }

    /**
     * Plain concatenation with no separator, so a subsystem value abc gives
     * abcmessage_dispatch_strategy.
     */
    private fun getMessageDispatchStrategyKey(subsystem: SubsystemType): String {
        return "${subsystem.value}$MESSAGE_DISPATCH_STRATEGY"
    }

    private fun getSubsystemRegistrationConstraints(subsystem: SubsystemType): ListConstraint {
        return ListConstraint().apply {
            items = arrayListOf(
                    getUploadMessageKey(subsystem)
            )
        }
    }

    /**
     * Key for the SubSystemCallback entry, built the same way: a value abc gives
     * abcUpload_message.
     */
    private fun getUploadMessageKey(subsystem: SubsystemType): String {
        return "${subsystem.value}$UPLOAD_MESSAGE"
    }

    private fun registerMessageDispatchStrategy(subsystem: SubsystemType,
                                                messageDispatchStrategyType: MessageDispatchStrategyType,
                                                messageDispatcherContract: MessageDispatcherContract,
                                                networkMonitor: NetworkMonitor) {

        logger.debug("from: registerMessageDispatchStrategy subsystem: $subsystem")

        // Builds a strategy for the requested type and passes it the dispatcher contract and the
        // network monitor.
        val messageDispatchStrategy = MessageDispatchStrategyFactory.from(
                type = messageDispatchStrategyType,
                messageDispatcherContract = messageDispatcherContract,
                networkUtil = networkMonitor
        )

        // The strategy object itself is stored as the entry under the strategy key, and
        // getMessageDispatchStrategy casts it back.
        BullhornContractHolder.bullhornContract.store.register(
                type = AnchorType.GenericAnchor,
                constraint = getMessageDispatchStrategyConstraints(subsystem),
                callback = messageDispatchStrategy
        )
    }

    override fun getMessageDispatchStrategy(subsystem: SubsystemType): MessageDispatchStrategy? {

        logger.debug("from: getMessageDispatchStrategy subsystem: $subsystem")

        // An empty result becomes null through takeIf, so the function returns null. Otherwise the
        // return inside let exits with the first match cast to MessageDispatchStrategy, and any
        // further matches are ignored.
        return BullhornContractHolder.bullhornContract.store.findByType(
                type = AnchorType.GenericAnchor.key,
                constraint = getMessageDispatchStrategyConstraints(subsystem)
        ).takeIf { bullhornAnchors -> bullhornAnchors.isNotEmpty() }?.let {
            return it[0] as MessageDispatchStrategy
        }
    }

    override fun getSubSystemCallback(subsystem: SubsystemType): SubSystemCallback? {

        logger.debug("from: getSubSystemCallback subsystem: $subsystem")

        // Same lookup as the strategy getter but with the callback key. It returns null when
        // nothing is registered.
        return BullhornContractHolder.bullhornContract.store.findByType(
                type = AnchorType.GenericAnchor.key,
                constraint = getSubsystemRegistrationConstraints(subsystem)
        ).takeIf { bullhornAnchors -> bullhornAnchors.isNotEmpty() }?.let {
            return it[0] as SubSystemCallback
        }
    }

    override fun registerSubsystem(subsystem: SubsystemType,
                                   messageDispatchStrategyType: MessageDispatchStrategyType,
                                   callback: SubSystemCallback,
                                   messageDispatcherContract: MessageDispatcherContract,
                                   networkUtil: NetworkMonitor) {
        logger.debug("from: registerSubsystem subsystem: $subsystem")

        // The callback is registered before the strategy is built, so an exception while building
        // the strategy leaves the callback in the store.
        BullhornContractHolder.bullhornContract.store.register(
                type = AnchorType.GenericAnchor,
                constraint = getSubsystemRegistrationConstraints(subsystem),
                callback = callback
        )

        registerMessageDispatchStrategy(
                subsystem = subsystem,
                messageDispatchStrategyType = messageDispatchStrategyType,
                messageDispatcherContract = messageDispatcherContract,
                networkMonitor = networkUtil
        )
    }

    override fun unregisterSubsystem(subsystem: SubsystemType) {
        // Both entries are looked up by key before removal, because unregister takes the stored
        // object rather than the constraint.
        val subSystemCallback = getSubSystemCallback(subsystem)
        logger.debug("from: unregisterSubsystem subsystem: $subsystem subSystemCallback: $subSystemCallback")

        // The callback step is skipped when no callback is registered for this subsystem.
        subSystemCallback?.let {
            BullhornContractHolder.bullhornContract.store.unregister(
                    type = AnchorType.GenericAnchor,
                    callback = it
            )
        }

        // Unregisters the dispatch strategy only when one is found.
        getMessageDispatchStrategy(subsystem)?.let {
            BullhornContractHolder.bullhornContract.store.unregister(
                    type = AnchorType.GenericAnchor,
                    callback = it
            )
        }
    }
}
