/*
 * Turns toggle and visibility callbacks into transaction syncs that are launched on the shared IO
 * scope and not awaited, and passes onResult through to the repository's suspending sync. An
 * enable change starts both the ascending and the descending sync, while a visibility change
 * starts only the ascending one.
 */
package app.callback

import app.config4.TransactionSettings
import app.thread.TaskExecutor
import app.transactions.UnitsSyncRepository
import com.valdano.veldevia.core.network.response.ResponseCallback
import com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager
import com.valdano.veldevia.transactioncore.sync.DescTransactionSync
import kotlinx.coroutines.launch

class TransactionSyncCoordinator(
    private val transactionConfig: TransactionSettings,
    private val transactionRepository: UnitsSyncRepository,
    private val descTransactionSyncManager: DescTransactionSync,
    private val ascTransactionSyncManager: AscTransactionSyncManager
) : ToggleCallback {

    override fun onEnabledChanged(enabled: Boolean, visible: Boolean) {
        // Both syncs are launched and not awaited, so the ascending and descending runs may
        // overlap and finish in any order.
        onVisibilityChanged(enabled, visible)
        launchDescendingSync(enabled, visible)
    }

    override fun onVisibilityChanged(enabled: Boolean, visible: Boolean) {
        launchAscendingSync(enabled = enabled, visible = visible, callback = null)
    }

    override suspend fun onResult() {
        // This runs in the caller's coroutine, so onResult suspends until the repository sync
        // returns.
        transactionRepository.sync()
    }

    fun launchAscendingSync(enabled: Boolean, visible: Boolean, callback: ResponseCallback?) {
        TaskExecutor.ioScope.launch {
            ascTransactionSyncManager.sync(enabled, visible)
        }
    }

    fun launchDescendingSync(enabled: Boolean, visible: Boolean) {
        TaskExecutor.ioScope.launch {
            descTransactionSyncManager.startSync(enabled, visible)
        }
    }

}
