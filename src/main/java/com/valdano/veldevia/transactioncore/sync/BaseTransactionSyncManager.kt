/*
 * Fetches pages of transaction units from a repository and turns each response into a sync state.
 * triggerSync builds one page request from config values and the caller's paging token, and
 * processResponse parses the returned body, hands the units to the syncer and decides whether
 * another page is needed. Callers loop by feeding the nextPage token from one response into the
 * next triggerSync call. The four lateinit fields are shared state and must be assigned before
 * either method runs.
 */
package com.valdano.veldevia.transactioncore.sync

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import app.config4.TransactionSettings
import transaction.query.LazyLogger
import transaction.model2.TransactionUnitResponse
import transaction.sync.TransactionSyncer
import app.transactions.UnitsSyncRepository
import app.session2.SessionStore

public abstract class BaseTransactionSyncManager(
    private val context: Context,
    internal val transactionConfig: TransactionSettings
) {
    /**
     * Accessing any of these lateinit fields before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var gson: Gson
    internal lateinit var dataStore: SessionStore
    internal lateinit var transactionRepository: UnitsSyncRepository
    internal lateinit var transactionUnitProcessor: TransactionSyncer

    /**
     * Floors the configured view version at 4, so 2 gives 4 and 7 stays 7.
     */
    private suspend fun fetchSyncCount(): Int =
        Math.max(
            transactionConfig.getViewVersion(),
            4
        )

    internal suspend fun processResponse(response: BaseResponse): Pair<SyncState, TransactionUnitResponse?> {
        if (response.isSuccess.not())
            return SyncState.SyncFailure.NetworkSyncFailure to null

        // A body that fails to parse is logged with its raw text and becomes null, which is then
        // reported as a network failure.
        val responseModel: TransactionUnitResponse? = try {
            val type = object : TypeToken<TransactionUnitResponse>() {}.type
            response.gson.fromJson<TransactionUnitResponse>(response.body, type)
        } catch (ex: Exception) {
            response.logCrashlytics(
                ex,
                classOfSuccess = TransactionUnitResponse::class.java,
                responseBody = response.body
            )
            null
        }

        if (responseModel == null)
            return SyncState.SyncFailure.NetworkSyncFailure to responseModel

        // Units are synced before the state is decided, so the last page is applied too.
        transactionUnitProcessor.syncTransactions(responseModel)

        val currentResponseCount: Int = responseModel.response.size
        val requestedCount: Int = transactionConfig.getUnitSyncBatchSize()
        val nextPageSize: String? = responseModel.response.nextPage
        LazyLogger.log {
            "processResponse() responseCount: $currentResponseCount requestedCount: $requestedCount nextPage: $nextPageSize"
        }

        // More pages are expected when the page came back full or a real next-page token exists;
        // with a batch size of 50, receiving 50 means in progress even with a null token, while 20
        // with "End_of_Response" means completed.
        val syncState = if (currentResponseCount >= requestedCount || nextPageSize != null && nextPageSize != "End_of_Response") {
            LazyLogger.log {
                "processResponse() TransactionSyncInProgress"
            }
            SyncState.SyncInProgress
        } else {
            LazyLogger.log {
                "processResponse() TransactionSyncSuccess"
            }
            SyncState.SyncCompleted
        }
        return syncState to responseModel
    }

    internal suspend fun triggerSync(
        triggeredOnFailure: Boolean,
        sortOrder: String?,
        nextPageSize: String?,
        lastSyncedDate: Long,
    ): BaseResponse {

        val syncCount: Int = fetchSyncCount()

        val syncCountString = syncCount.toString()
        val syncLimit: Int = transactionConfig.getUnitSyncBatchSize()
        // A duration is sent only for a "DESC" sort order.
        val masterCode: String? = if (sortOrder == "DESC") transactionConfig.getStoreDuration() else null
        // The end sentinel becomes null so it is never sent back as a page token.
        val pageSize = if (nextPageSize == "End_of_Response") null else nextPageSize

        LazyLogger.log {
            "triggerSync() : Sync order : $sortOrder"
        }
        LazyLogger.log {
            "triggerSync() : Started Sync with Retry : $triggeredOnFailure"
        }
        LazyLogger.log {
            "triggerSync() : Last Sync Timestamp : $lastSyncedDate"
        }
        LazyLogger.log {
            "triggerSync() : Next Page Size : $pageSize"
        }

        return transactionRepository.fetchUnitChanges(
            retry = triggeredOnFailure,
            fromTimestamp = lastSyncedDate,
            size = syncLimit,
            nextPage = pageSize,
            sortOrder = sortOrder,
            viewId = "phonepeSB__APPView",
            viewVersion = syncCountString,
            duration = masterCode,
        )
    }
}
