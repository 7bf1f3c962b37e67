/*
 * Models a delete operation that identifies its target only by serverId and topicId, tagged with
 * MessageOperationType.DELETE.value. It carries no message body, so the message data, payload and
 * both timestamps are always null.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.operation

import com.squareup.moshi.Json
import com.valdano.bullhorn.api.datasource.network.model.message.Message
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType
import com.google.gson.annotations.SerializedName

class DeleteMessageOperation(
    date: Long,
    clientOperationId: String,
    @SerializedName("serverId") @Json(name = "serverId") val serverId: String?,
    @SerializedName("topicId") @Json(name = "topicId") val topicId: String?
) :
    MessageOperation(MessageOperationType.DELETE.value, clientOperationId, date) {

    override fun getMessageData(): Message? {
        return null
    }

    override fun getPayload(): String? {
        return null
    }

    /**
     * Read straight from the constructor field, so it is null exactly when serverId was passed as
     * null.
     */
    override fun getServerMessageId(): String? {
        return serverId
    }

    override fun getMessageCreatedTimeStamp(): Long? {
        return null
    }

    override fun getMessageUpdateTimeStamp(): Long? {
        return null
    }

    override fun getTopicIdOfOperation(): String? {
        return topicId
    }

}
