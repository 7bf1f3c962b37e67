/*
 * Polls IPO stats for a list of ids at a fixed interval and publishes each response into one
 * shared StateFlow. submitOrder clears the stop flag, launches the loop in the caller's scope on
 * the IO dispatcher and returns that flow. getState returns the same flow, which starts as null.
 * reset sets the flag and cancels the running job.
 */
package app.ipo

import com.valdano.veldevia.core.network.response.BaseResponse
import ipo.local.IpoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class IpoPoller(
    private val ipoRepository: IpoRepository
) : TradeFlowController {

    private val pollingScope = Dispatchers.IO
    /**
     * A StateFlow holds only the latest response and does not re-emit a value equal to the current
     * one.
     */
    private val ipoStatusFlow = MutableStateFlow<BaseResponse?>(null)
    @Volatile
    private var stopped = false
    private var pollingJob: Job? = null

    override fun submitOrder(
        intervalMinutes: Int,
        ids: List<String>,
        coroutineScope: CoroutineScope
    ): Flow<BaseResponse?> {

        stopped = false
        pollingJob = coroutineScope.launch(pollingScope) {

            if (stopped) return@launch

            // The first fetch waits one full interval. For example, intervalMinutes = 5 gives 5 *
            // 60 * 1000 = 300000 ms before the first request.
            delay(intervalMinutes * 60L * 1000L)

            while (true) {

                val response = ipoRepository.getIpoStats(ids)

                ipoStatusFlow.value = response

                // The flag is checked after publishing, so a response fetched while stop is being
                // requested still reaches the flow.
                if (stopped) return@launch

                delay(intervalMinutes * 60L * 1000L)
            }
        }
        return ipoStatusFlow
    }

    override fun getState(): Flow<BaseResponse?> {
        return ipoStatusFlow
    }

    override fun reset() {
        // submitOrder clears this flag, so a later submitOrder call starts polling again.
        stopped = true
        pollingJob?.cancel()
        if (pollingScope.isActive)
            pollingScope.cancel()
    }

}
