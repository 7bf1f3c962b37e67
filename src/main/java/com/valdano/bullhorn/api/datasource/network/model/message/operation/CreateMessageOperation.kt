/*
 * Models a create operation that carries a whole Message, tagged with
 * MessageOperationType.CREATE.value. Every accessor reads through the nested message, so each
 * returns null when message is null.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.operation

import com.squareup.moshi.Json
import com.valdano.bullhorn.api.datasource.network.model.message.Message
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType
import com.google.gson.annotations.SerializedName

/**
 * Create operation for a [Message]
 */
class CreateMessageOperation(
    date: Long, clientOperationId: String, @SerializedName("message") @Json(name = "message") val message: Message?
) : MessageOperation(MessageOperationType.CREATE.value, clientOperationId, date) {


    override fun getMessageData(): Message? {
        return message
    }

    override fun getPayload(): String? {
        return message?.payload
    }

    /**
     * The server id comes from the message itself, unlike the update and delete operations, which
     * hold it in their own serverId field.
     */
    override fun getServerMessageId(): String? {
        return message?.serverId
    }

    override fun getMessageCreatedTimeStamp(): Long? {
        return message?.created
    }

    override fun getMessageUpdateTimeStamp(): Long? {
        return message?.updated
    }

    override fun getTopicIdOfOperation(): String? {
        return message?.topicId
    }

}
