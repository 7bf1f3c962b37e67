/*
 * Runs a paged "DESC" transaction sync. startSync checks and sets syncDone under syncMutex, so
 * only one page loop runs at a time and a finished sync is skipped. runSync fetches a page through
 * triggerSync, hands it to handleResponse, and calls itself again while the state is
 * SyncInProgress. The next-page marker is kept in transactionConfig between pages.
 */
package com.valdano.veldevia.transactioncore.sync

import android.content.Context
import app.config4.TransactionSettings
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import transaction.model2.TransactionUnitResponse
import transaction.query.LazyLogger
import java.util.concurrent.atomic.AtomicBoolean

class DescTransactionSync(context : Context, transactionConfig : TransactionSettings) : BaseTransactionSyncManager(context, transactionConfig) {

    /**
     * Lets two concurrent startSync calls check and set syncDone without both getting past the
     * checks.
     */
    private val syncMutex = Mutex()
    private val syncDone : AtomicBoolean = AtomicBoolean(false)
    private val syncType : String = "DESC"

    private suspend fun handleResponse(response : BaseResponse) : SyncState {
        // first is the state and second the unit response; second must be non-null for
        // SyncCompleted and SyncInProgress, or the !! below throws.
        val responseWithUnitResponse = super.processResponse(response)
        when(responseWithUnitResponse.first) {
            is SyncState.SyncCompleted -> {
                // After this, isDescSyncCompleted returns true and later startSync calls return
                // early.
                transactionConfig.saveShouldUnitDescSync(false)
                saveEndOfResponse(responseWithUnitResponse.second!!)
            }
            is SyncState.SyncInProgress -> {
                saveEndOfResponse(responseWithUnitResponse.second!!)
            }
            else -> {}
        }

        // The flag stays set while further pages are pending so no second page loop can start.
        if (responseWithUnitResponse.first != SyncState.SyncInProgress) {
            setSyncDone(false)
        }

        return responseWithUnitResponse.first
    }

    private suspend fun saveEndOfResponse(unitResponse : TransactionUnitResponse) {
        val nextPageMarker = unitResponse.response.nextPage

        transactionConfig.saveUnitAscSyncCompleted(true)

        // A missing marker is stored as "End_of_Response"
        transactionConfig.saveNextPageSize(nextPageMarker ?: "End_of_Response")
    }

    // An unset flag reads as true, so a fresh install runs the descending sync until it completes once.
    private suspend fun isDescSyncCompleted() =
        !transactionConfig.getOrDefault(TransactionSettings.TransactionKeys.shouldUnitDescSyncKey, true)

    private suspend fun runSync(isBooster : Boolean) {
        var nextTimeStamp = 0L
        // A stored "End_of_Response" means there is no page to continue, so the request uses a
        // timestamp from transactionRepository; otherwise the timestamp stays 0.
        val fetchResponseMarker = transactionConfig.getNextPageSize()

        if (fetchResponseMarker == "End_of_Response"){
            nextTimeStamp = transactionRepository.getNextTimestamp(syncType)
        }

        val transactionResponse = triggerSync(isBooster, syncType, fetchResponseMarker, nextTimeStamp)

        val shouldRequestForNextPage = handleResponse(transactionResponse) == SyncState.SyncInProgress

        // Each SyncInProgress page adds one nested call, e.g. three pages ending in SyncCompleted
        // make three nested calls.
        if (shouldRequestForNextPage) {
            runSync(isBooster)
        }
    }

    suspend fun startSync(shouldSync : Boolean, isBooster : Boolean) {
        LazyLogger.log { "startSync request Received for Order : $syncType" }

        syncMutex.withLock {
            //if we are in sync process then just return. dont proceed
            if (syncDone.get()) {
                LazyLogger.log { "Sync is in process. Returning call" }
                return
            }

            if (isDescSyncCompleted()) {
                LazyLogger.log { "Desc Sync Already completed. Returning" }
                return
            }
            // Set while holding the lock, but runSync runs after the lock is released, so the
            // mutex is not held during network calls.
            syncDone.set(true)
        }

        LazyLogger.log { "triggerAPICall" }

        runSync(isBooster)
    }

    suspend fun setSyncDone(value : Boolean) {
        // Takes the same lock as startSync, so a reset cannot land between its check and its set.
        syncMutex.withLock {
            syncDone.set(value)
        }
    }
}
