/*
 * Holds a topic's storage settings, pointers and sync state as plain data; the pointers,
 * subscription status and last sync time can change after construction, the rest cannot.
 */
package messaging.entity

/**
 * isRestoreSyncCompleted defaults to 0 and data to null, so callers may leave both out.
 */
data class TopicEntity(

    val topicId: String,

    val subSystemType: String,

    val messageStorageType: String?,

    val messageStorageAddress: String?,

    val topicMetadata: String?,

    val createdTimeStamp: Long,

    val updateTimeStamp: Long,

    var oldestPointer: String?,

    var latestPointer: String?,

    val topicFlags: Set<String>?,

    var topicSubscriptionStatus: String?,

    var lastMessageSyncTime: Long,

    val isRestoreSyncCompleted: Byte = 0,

    val messageExpiry: Long?,

    val singleUse: Boolean?,

    val data: String? = null
)
