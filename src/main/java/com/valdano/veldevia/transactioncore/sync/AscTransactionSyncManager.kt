/*
 * Runs an ascending transaction sync, or hands off to the descending sync. sync reads the stored
 * timestamp, and if the ascending-completed flag is unset it starts the descending sync instead.
 * Otherwise it requests transactions from that timestamp and saves the result in the
 * descending-completed flag. It repeats while the state stays in progress and the next timestamp
 * changes.
 */
package com.valdano.veldevia.transactioncore.sync

import android.content.Context
import com.valdano.veldevia.core.network.response.BaseResponse
import app.config4.TransactionSettings
import kotlinx.coroutines.launch
import app.thread.TaskExecutor

class AscTransactionSyncManager(
    context: Context,
    transactionConfig: TransactionSettings,
    private val descTransactionSyncManager: DescTransactionSync
) : BaseTransactionSyncManager(context, transactionConfig) {

    private val syncType = "ASC"

    /**
     * Uses only the state from processResponse; completed sets the descending-completed flag true,
     * in-progress or network failure sets it false, and any other state leaves the flag unchanged.
     */
    private suspend fun loadResponse(response: BaseResponse): SyncState {
        return processResponse(response).first.apply {
            when (this) {
                is SyncState.SyncCompleted -> {
                    transactionConfig.saveUnitDescSyncCompleted(true)
                }
                is SyncState.SyncInProgress, SyncState.SyncFailure.NetworkSyncFailure -> {
                    transactionConfig.saveUnitDescSyncCompleted(false)
                }
                else -> {}
            }
        }
    }

    // Returns -1 when the stored timestamp must not be used for an ascending sync.
    private suspend fun fetchLastSync(): Long {
        return transactionRepository.getNextTimestamp(syncType).run {
            if (transactionConfig.getUnitAscSyncCompleted()) {
                this
            } else {
                -1L
            }
        }

    }

    private suspend fun syncTransactions(retry: Boolean, timestamp: Long) {
        val response = triggerSync(retry, syncType, "End_of_Response", timestamp)
        val state = loadResponse(response)
        if (state == SyncState.SyncInProgress) {
            // Repeats with the next stored timestamp while it advances and the state is
            // SyncInProgress; each repeat adds a stack frame.
            val nextTimestamp = transactionRepository.getNextTimestamp(syncType)
            // Stops when the timestamp did not move, e.g. 100 then 100 again, so the same request
            // is not repeated forever.
            if (nextTimestamp != timestamp) {
                syncTransactions(retry, nextTimestamp)  // Recursive Call
            }
        }

    }

    suspend fun sync(onEachTransactionSync: Boolean, retry: Boolean) {
        val timestamp = fetchLastSync()
        if (timestamp == -1L) {
            // Launched without waiting, so sync returns before the descending sync ends, while the
            // ascending branch suspends until its loop finishes.
            TaskExecutor.ioScope.launch {
                descTransactionSyncManager.startSync(onEachTransactionSync, retry)
            }
        } else {
            syncTransactions(retry, timestamp)
        }
    }
}
