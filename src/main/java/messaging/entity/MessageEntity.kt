/*
 * Holds one message of a topic as plain data, keyed by row key and message id, with an optional
 * operation payload and timestamps.
 */
package messaging.entity

import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation

data class MessageEntity(

    val rowKey: String,

    val messageId: String,

    val topicId: String,

    val messageOperationType: String,

    val messageOperationData: MessageOperation?,

    val createdTimeStamp: Long?,

    val updateTimeStamp: Long?,

    val data: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it, and it
     * starts at zero.
     */
    var sequenceNumber: Long = 0
}
