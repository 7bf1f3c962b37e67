/*
 * Pairs one message with its topic's sync data, such as pointers, timestamps and the
 * restore-completed flag.
 */
package messaging.topic

import messaging.entity.MessageEntity

data class MessageTopicView(
    val message: MessageEntity,
    var topicId: String,
    var subSystemType: String,
    var messageStorageType: String,
    var lastMessageSyncTime: Long,
    var oldestPointer: String,
    var latestPointer: String,
    var updateTimeStamp: Long,
    var isRestoreSyncCompleted: Byte,
)
