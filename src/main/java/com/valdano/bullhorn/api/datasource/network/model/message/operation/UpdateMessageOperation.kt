/*
 * Models an update operation tagged with MessageOperationType.UPDATE.value that holds both a
 * serverId and the new Message. Both are var, so they can be reassigned after parsing. Payload,
 * timestamps and topic id are read through message and are null when it is null.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.operation

import com.squareup.moshi.Json
import com.valdano.bullhorn.api.datasource.network.model.message.Message
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType
import com.google.gson.annotations.SerializedName

class UpdateMessageOperation(
    date: Long,
    clientOperationId: String,
    @SerializedName("serverId") @Json(name = "serverId") var serverId: String?,
    @SerializedName("message") @Json(name = "message") var message: Message?
) :
    MessageOperation(MessageOperationType.UPDATE.value, clientOperationId, date) {

    override fun getMessageData(): Message? {
        return message
    }

    override fun getPayload(): String? {
        return message?.payload
    }

    /**
     * Uses the separate serverId field, not message.serverId, so the two values may differ.
     */
    override fun getServerMessageId(): String? {
        return serverId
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
