package app.session4

import android.content.Context
import app.analytics7.AnalyticsRepository
import session.SessionHelper
import retrofit2.Response as HttpResponse
import app.ipc.messages.RequestType
import app.payload.ResultPayload
import app.session2.SessionStore
import app.thread.TaskExecutor
import app.transfer.DownloadItem
import app.transfer.GenericRestRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.NetworkUtils
import network.hurdle.HurdleHandler

/**
 * [HurdleHandler] that validates and refreshes session tokens for requests.
 */
class SessionTokenManager(
    private val context: Context,
    private val coreConfig: SessionStore,
    private val analyticsLogger: AnalyticsRepository,
    private val sessionHelper: SessionHelper
) : HurdleHandler {

    /**
     * Requests that are not paused never count as a hurdle; paused ones need a token first.
     */
    override suspend fun needsHurdle(request: DownloadItem): Boolean {
        // Always pass through if not paused
        if (!request.isPaused) return false

        // Handle token validation for paused requests
        val token = refreshIfNeeded(request)
        // The launched job is not awaited, so this returns true before the re-dispatch finishes.
        if (token == null) {
            launchRequest(request)
            // With silent false a TOKEN_INVALID event is logged here.
            handleTokenInvalid(request, silent = false)
            return true // Return true to indicate a hurdle was encountered
        }

        // The token found is written into the request's path before it proceeds.
        request.path = token
        return false
    }

    override suspend fun handleHurdleError(response: HttpResponse<*>?, statusCode: Int, request: DownloadItem?): Boolean {
        // 1000 marks an invalid token and 8000 an expired one; other codes get only the base
        // handling, and both cases still fall through to it.
        when (statusCode) {
            1000 -> handleTokenInvalid(request!!, silent = true)
            8000 -> handleTokenExpired(request!!)
        }

        // Continue with standard error handling
        return super.handleHurdleError(response, statusCode, request)
    }

    /**
     * Returns the token for the request: a refreshed session token for the
     * platform base URL, otherwise the stored token.
     * @return the token, or null if none is available
     */
    private suspend fun refreshIfNeeded(request: DownloadItem): String? {
        // Only platform base URLs get a refreshed session; all other URLs reuse the stored token.
        return if (NetworkUtils.isPlatformBaseUrl(request.url)) {
            sessionHelper.refreshPlatformSession()
        } else {
            coreConfig.readToken()
        }
    }

    /**
     * Handles expired token scenario
     * Marks the stored token as expired and logs the event
     */
    private suspend fun handleTokenExpired(request: DownloadItem) {
        coreConfig.writeTokenExpired(true)
        logNetworkEvent(request, "TOKEN_EXPIRED")
    }

    /**
     * Handles invalid token scenario
     * Refreshes the session; the event is logged only when [silent] is false
     */
    private suspend fun handleTokenInvalid(request: DownloadItem, silent: Boolean) {
        sessionHelper.refreshSession(false)

        if (silent) return

        logNetworkEvent(request, "TOKEN_INVALID")
    }

    private fun launchRequest(request: DownloadItem): Job {
        return TaskExecutor.ioScope.launch {
            request.kind.dispatchRequest(
                RequestType.fromCode(request.requestType),
                request.progress,
                103,
                null,
                request.extras,
                null,
                400
            )
        }
    }


    /**
     * Logs network events if the request is a GenericRestRequest
     */
    private suspend fun logNetworkEvent(request: DownloadItem, eventType: String) {
        // Other request types produce no analytics event.
        if (request is GenericRestRequest) {
            analyticsLogger.trackEvent(
                "NETWORK",
                eventType,
                ResultPayload(
                    null,
                    hashMapOf("triggeredURL" to request.getRestUrl())
                ),
                false
            )
        }
    }

    companion object
}
