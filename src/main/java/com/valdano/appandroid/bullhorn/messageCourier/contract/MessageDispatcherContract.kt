package com.valdano.appandroid.bullhorn.messageCourier.contract

import app.result.Result
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId

/**
 * Represents a contract for dispatching messages to registered [app.bullhorn.messaging.SubSystemCallback].
 */
interface MessageDispatcherContract {

    /**
     * Add message to queue
     * It might have source as producer or message that failed while getting dispatched
     */
    suspend fun sendMessageAsync(
        subsystem: SubsystemType,
        sender: SubsystemSpecificId,
        operations: List<MessageOperation>,
        deferredResult: (Result) -> Unit
    )

    /**
     * Process the message and dispatch them subsystem wise via network call
     */
    fun dispatchMessageFromQueue()
}
