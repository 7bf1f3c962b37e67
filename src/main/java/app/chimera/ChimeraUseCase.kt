/*
 * Resolves keys through the cache use case, retries keys that failed, and can fall back to built
 * responses. fetchKeyValues chooses between answering from the cache while refreshing in the
 * background, or waiting for executeWithRetry. executeWithRetry repeats downloads for the failed
 * keys and merges the successes across passes.
 */
package app.chimera

import app.chimera.injection.ChimeraCacheUseCase
import app.ipc.messages.Priority
import app.thread.TaskExecutor
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import kotlinx.coroutines.launch

class ChimeraUseCase(val chimeraRepository: ChimeraCacheUseCase) {

    private fun extractKeyFailures(chimeraUseCaseSuccessResponse: ChimeraUseCaseSuccessResponse): ArrayList<String> =
        chimeraUseCaseSuccessResponse.chimeraKeyFailureResponse

    /**
     * The loop runs at most pmaxRetryCount + 1 passes. With 2, passes run at remainingRetries 2, 1
     * and 0, and stop early once a pass reports no failures. Each new response absorbs the earlier
     * successes, so the last response carries all successes so far but only the latest failures.
     */
    suspend fun executeWithRetry(pkeys: ArrayList<String>,
                                 pmaxRetryCount: Int,
                                 pppriority: Priority,
                                 ptryGetKeyValFrmNetIfGetKeySingleValueListFailed: Boolean): ChimeraUseCaseSuccessResponse {

        var remainingRetries = pmaxRetryCount
        var keysToQuery: ArrayList<String> = pkeys;
        var lastChimeraUseCaseResponse: ChimeraUseCaseSuccessResponse? = null

        // pkeys must be non-empty and pmaxRetryCount at least zero, because otherwise no pass runs
        // and lastChimeraUseCaseResponse stays null for the non-null assertions below.
        while (keysToQuery.size > 0 && remainingRetries > -1) {
            val passResponse = chimeraRepository.downloadKeys(keysToQuery, pppriority)
            if (lastChimeraUseCaseResponse != null) {
                passResponse.chimeraKeySuccessResponse.addAll(lastChimeraUseCaseResponse.chimeraKeySuccessResponse)
            }
            lastChimeraUseCaseResponse = passResponse
            keysToQuery = extractKeyFailures(passResponse)
            remainingRetries--
        }

        // Keys still failing after the last pass go to buildSuccessResponse. Any successes it
        // returns join the list, and the failure list is replaced by whatever that call still
        // cannot resolve.
        if (ptryGetKeyValFrmNetIfGetKeySingleValueListFailed) {
            if (lastChimeraUseCaseResponse!!.chimeraKeyFailureResponse.size > 0) {
                val tmpSuccessResponse = chimeraRepository.buildSuccessResponse(lastChimeraUseCaseResponse.chimeraKeyFailureResponse)
                lastChimeraUseCaseResponse.chimeraKeySuccessResponse.addAll(tmpSuccessResponse.chimeraKeySuccessResponse)
                lastChimeraUseCaseResponse.chimeraKeyFailureResponse.clear()
                lastChimeraUseCaseResponse.chimeraKeyFailureResponse.addAll(tmpSuccessResponse.chimeraKeyFailureResponse)
            }
        }

        return lastChimeraUseCaseResponse!!
    }


    /**
     * With isUseCache set, a cached response that has no failures and at least one success is
     * returned at once, while executeWithRetry runs on the IO scope and its returned response is
     * not used here. In every other case the caller waits for executeWithRetry.
     */
    suspend fun fetchKeyValues(pkeys: ArrayList<String>,
                               pmaxRetryCount: Int,
                               pppriority: Priority,
                               ptryGetKeyValFrmNetIfGetKeySingleValueListFailed: Boolean,
                               isUseCache: Boolean
                              ): ChimeraUseCaseSuccessResponse {


        if (isUseCache) {
            val chimeraUseCaseSuccessResponse: ChimeraUseCaseSuccessResponse? = chimeraRepository.buildSuccessResponse(pkeys);
            // A failed key or an empty success list sends the call down the blocking retry path.
            if (null != chimeraUseCaseSuccessResponse &&
                (null == chimeraUseCaseSuccessResponse.chimeraKeyFailureResponse
                    || chimeraUseCaseSuccessResponse.chimeraKeyFailureResponse.isEmpty())
                && !chimeraUseCaseSuccessResponse.chimeraKeySuccessResponse.isEmpty())
            {

                TaskExecutor.ioScope.launch {
                    executeWithRetry(pkeys, pmaxRetryCount, pppriority, ptryGetKeyValFrmNetIfGetKeySingleValueListFailed);
                };

                return chimeraUseCaseSuccessResponse;

            } else {
                return executeWithRetry(pkeys, pmaxRetryCount, pppriority, ptryGetKeyValFrmNetIfGetKeySingleValueListFailed);
            }
        } else {
                return executeWithRetry(pkeys, pmaxRetryCount, pppriority, ptryGetKeyValFrmNetIfGetKeySingleValueListFailed);
        }


    }

}
