/*
 * Starts a topic sync for the current user, allowing at most one to run at a time. It needs a
 * non-empty user id first. It then checks the shared topic sync status once without the lock and
 * again under a process-wide mutex. The caller that wins marks the status IN_PROGRESS and hands
 * the sync to the repository.
 */
package app.sync5

import android.content.Context
import app.bullhorn3.BullhornContractHolder
import app.bullhorn4.BullhornPrefs
import app.logging4.logger
import bullhorn.BullhornModule
import bullhorn.sync.SyncRepository
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus
import errorcode.BullhornErrorCode
import errors.ErrorCodeException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sync.SyncStatusStore

class TopicSyncManager(
    val context: Context,
    val coreConfig: BullhornPrefs
) {
    companion object {
        /**
         * Lives in the companion, so every TopicSyncManager instance shares one lock.
         */
        private val syncMutex = Mutex()
    }

    private val logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }
    suspend fun triggerUsersTopicsSync(syncId: String) {
        // A null or empty title throws NO_USER_ID before the sync status is read.
        val userId: String = BullhornContractHolder.bullhornContract.info.title
            ?.takeIf { it.isNotEmpty() } ?: throw ErrorCodeException(BullhornErrorCode.NO_USER_ID)
        // This unlocked check rejects callers quickly when a sync is already marked as running,
        // without waiting on the mutex.
        if (SyncStatusStore.topicSyncStatus == TopicSyncStatus.IN_PROGRESS) {
            logger.debug("from topic sync is already in progress so haven't triggered it, $syncId will get callback once sync is finished")
            throw ErrorCodeException(BullhornErrorCode.TOPIC_SYNC_IS_ALREADY_IN_PROGRESS)
        }
        syncMutex.withLock {
            // Check again under the lock: another caller may have started a sync meanwhile.
            if (SyncStatusStore.topicSyncStatus == TopicSyncStatus.IN_PROGRESS) {
                logger.debug("from topic sync is already in progress so haven't triggered it, $syncId will get callback once sync is finished")
                throw ErrorCodeException(BullhornErrorCode.TOPIC_SYNC_IS_ALREADY_IN_PROGRESS)
            }
            logger.debug("from triggerUsersTopicsSync syncId: $syncId")
            // The status is set while the lock is still held. A caller waiting on the mutex
            // therefore sees IN_PROGRESS when it gets the lock and throws.
            SyncStatusStore.updateTopicSyncStatus(TopicSyncStatus.IN_PROGRESS)
            // The lock stays held until syncTopic returns.
            SyncRepository.getInstance().syncTopic(context, syncId, userId, coreConfig)
        }
    }
}
