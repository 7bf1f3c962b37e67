/*
 * Placeholder operation tagged with MessageOperationType.UNKNOWN.value that carries no message
 * fields, so every accessor returns null.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.operation

import com.valdano.bullhorn.api.datasource.network.model.message.Message
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType

/**
 * The date is not passed in; it is the wall-clock time in milliseconds at the moment this object
 * is built.
 */
class UnknownMessageOperation(clientOperationId: String) :
    MessageOperation(MessageOperationType.UNKNOWN.value, clientOperationId, System.currentTimeMillis()) {

    override fun getMessageData(): Message? {
        return null
    }

    override fun getPayload(): String? {
        return null
    }

    override fun getServerMessageId(): String? {
        return null
    }

    override fun getMessageCreatedTimeStamp(): Long? {
        return null
    }

    override fun getMessageUpdateTimeStamp(): Long? {
        return null
    }

    override fun getTopicIdOfOperation(): String? {
        return null
    }

}
