/*
 * Fetches holdings from the repository and, on success, saves the count, runs the response
 * processor, stores the holdings and tells the optional listener. A failed fetch or a missing
 * response calls onHoldingsFailed instead. sync launches this work without waiting, while refresh
 * runs it inside the caller's coroutine.
 */
package holdings.sync

import app.bullhorn.sync.SyncMode
import app.holdings.repository.HoldingRepository
import app.thread.TaskExecutor
import com.valdano.veldevia.core.network.response.ErrorResponse
import holdings.HoldingsPreferences
import holdings2.HoldingsSyncResponse
import kotlinx.coroutines.launch
import processor.HoldingsResponseProcessor

class HoldingsRepositoryImpl(
    private val holdingsRepository: HoldingRepository,
    private val holdingsResponseProcessor: HoldingsResponseProcessor,
    private val holdingsConfig: HoldingsPreferences,
) : HoldingSyncManager {

    /**
     * Returns at once, and the listener is called later from the coroutine launched in
     * TaskExecutor.ioScope, not from the caller.
     */
    override fun sync(holdingsSubscriber: SyncListener?) {
        TaskExecutor.ioScope.launch { refresh(holdingsSubscriber) }
    }

    suspend fun refresh(holdingsSubscriber: SyncListener?) {
        // refresh always requests with an empty asset type and SyncMode.FETCH.
        loadHoldings("", SyncMode.FETCH, holdingsSubscriber)
    }

    private suspend fun loadHoldings(
        assetType: String, syncMode: SyncMode, holdingsSubscriber: SyncListener?,
    ) {
        // Suspends until the fetch finishes. isSuccess decides whether data or error is read.
        val result = holdingsRepository.fetchHoldingsByPpRef(assetType)
        if (result.isSuccess) {
            syncHoldings(result.data, syncMode, holdingsSubscriber)
        } else {
            notifyFailure(result.error, holdingsSubscriber)
        }
    }

    /**
     * The error is not passed on, so the listener only learns that the sync failed.
     */
    private suspend fun notifyFailure(
        error: ErrorResponse?, holdingsSubscriber: SyncListener?,
    ) {
        holdingsSubscriber?.onHoldingsFailed()
    }

    private suspend fun syncHoldings(
        response: HoldingsSyncResponse?, syncMode: SyncMode, holdingsSubscriber: SyncListener?,
    ) {
        // A successful fetch that has no body is reported to the listener in the same way as a
        // failed one.
        if (response == null) {
            notifyFailure(null, holdingsSubscriber)
            return
        }

        // The count is saved and the processor runs before the holdings are stored. If process
        // throws, the count is already updated, but no holdings are written and no listener is
        // called.
        holdingsConfig.saveHoldingsCount(response.holdings.size)
        holdingsResponseProcessor.process(response)

        // The holdings are stored before listeners are notified, so a listener reads this response.
        holdingsRepository.updateHoldings(response.holdings)

        holdingsSubscriber?.onHoldingsSynced()
    }
}
