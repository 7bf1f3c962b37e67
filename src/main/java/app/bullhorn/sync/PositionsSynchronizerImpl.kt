/*
 * Fetches positions asynchronously and routes the outcome. A failed outcome, or a successful one
 * with no data, only calls syncData on the optional sync repository. A successful one with data
 * records the position count, passes the response to the request handler, calls fetchData, then
 * saves the positions. A null repository skips those calls but still runs the local steps.
 */
package app.bullhorn.sync

import app.positions3.PositionsSettings
import app.request3.RequestHandler
import app.store2.RemoteStore
import app.thread.TaskExecutor
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.launch
import trading.PositionsResponse

class PositionsSynchronizerImpl(
    private val positionsRepository: RemoteStore,
    private val positionsResponseProcessor: RequestHandler,
    private val positionsConfig: PositionsSettings
) : PositionsSynchronizer {
    /**
     * Returns at once, because the work is launched on the IO scope, so callers cannot assume it
     * has finished.
     */
    override fun sync(syncRepository: SyncRepository?) {
        TaskExecutor.ioScope.launch {
            val response = positionsRepository.count()
            handleFetchResult(response, syncRepository, SyncMode.FETCH)
        }
    }

    private suspend fun handleFetchResult(
        result: BaseResponse.Outcome<PositionsResponse>,
        syncRepository: SyncRepository?,
        mode: SyncMode
    ) {
        if (result.isSuccess) {
            fetchPositions(result.data, mode, syncRepository)
            return
        }
        processPositionsResponse(syncRepository, result.error)
    }

    private suspend fun processPositionsResponse(syncRepository: SyncRepository?, error: ErrorResponse?) {
        syncRepository?.syncData()
    }

    private suspend fun fetchPositions(
        response: PositionsResponse?,
        mode: SyncMode,
        syncRepository: SyncRepository?
    ) {
        if(response == null) {
            syncRepository?.syncData()
            return
        }

        // The count is set before saving, so if saveAll throws, the count for three positions
        // stays 3.
        positionsConfig.setPositionsCount(response.positions.size)
        positionsResponseProcessor.handle(response)
        syncRepository?.fetchData()
        positionsRepository.saveAll(response.positions)
    }
}
