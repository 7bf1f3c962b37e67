/*
 * Loads IPO company details on the IO coroutine scope, asking for applications and news. The
 * outcome goes to the response handler together with the caller's callback. When the handler
 * yields details, they are stored as the repository session.
 */
package app.ipo.details2

import app.ipo.model.DetailsData
import app.thread.TaskExecutor
import com.valdano.veldevia.core.network.response.BaseResponse
import ipo.local.IpoRepository
import kotlinx.coroutines.launch
import veldevia.response.ResponseHandler

internal class ObriMexProvider(
    private val ipoRepository: IpoRepository,
    private val detailsResponseProcessor: ResponseHandler
) : DetailsLoader {
    /**
     * This returns at once, and the fetch and handling run later on the coroutine, so results are
     * not ready when the call returns.
     */
    override fun loadDetails(ppRefId: String, callback: ObriMexCallback?) {
        TaskExecutor.ioScope.launch {
            val result = ipoRepository.getIpoCompanyDetailsData(ppRefId, buildQueryParams())
            handleDetails(result, callback)
        }
    }

    private fun buildQueryParams(): HashMap<String, String> {
        return hashMapOf(
            "applications" to "true",
            "news" to "true"
        )
    }

    private fun handleDetails(outcome: BaseResponse.Outcome<DetailsData>, callback: ObriMexCallback?) {
        val details = detailsResponseProcessor.handleResponse(outcome, callback)
        // The session is set only when the handler yields details; otherwise this call leaves it
        // untouched.
        details?.let { ipoRepository.setSession(it) }
    }
}
