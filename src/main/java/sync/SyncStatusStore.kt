/*
 * A process-wide singleton that holds sync state. It keeps message sync statuses keyed by integer
 * position, and one topic status that starts as UNKNOWN and changes only through
 * updateTopicSyncStatus.
 */
package sync

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncStatus
import android.util.SparseArray
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SyncStatusStore {
    private val mutex = Mutex()

    private val messageSyncStatuses = SparseArray<MessageSyncStatus>()

    var topicSyncStatus: TopicSyncStatus = TopicSyncStatus.UNKNOWN
        private set

    fun clearMessageSyncStatuses() {
        // Removes every stored message status but keeps the topic status.
        messageSyncStatuses.clear()
    }

    fun getMessageSyncStatus(position: Int): MessageSyncStatus? {
        // Returns null for a position that has no stored status.
        return messageSyncStatuses[position]
    }

    fun putMessageSyncStatus(position: Int, value: MessageSyncStatus) {
        messageSyncStatuses.put(position, value)
    }

    // Blocks the caller until the topic status is written under the mutex.
    fun updateTopicSyncStatus(value: TopicSyncStatus) {
        runBlocking {
            mutex.withLock {
                topicSyncStatus = value
            }
        }
    }
}
