/*
 * On a 428 response whose body parses as a HURDLE_REQUIRED error with hurdle responses and a
 * handshake key, the request is parked in pendingRequests under its instance id and the instance
 * is handed to HurdleManager. HurdleManager later calls HurdleResolveCallback. The callback
 * dispatches the result, takes the parked request out, adds the instance headers, and resubmits it
 * through NetworkRequestProcessor whatever isSuccess says. handleHurdleError returns true only
 * when the hurdle was queued; every other outcome, including parse failures, returns false.
 */
package network.hurdle

import android.content.Context
import app.hurdle4.HurdleErrorResponse
import app.hurdle4.InstanceResponse
import app.hurdle7.HurdleManager
import app.sync7.ToggleProcessor
import com.google.gson.Gson
import app.transfer.DownloadItem
import com.valdano.network.base.datarequest.GenericDataRequest
import java.util.concurrent.ConcurrentHashMap
import network.NetworkLogger
import ipo.callbacks.CallbackDispatcher
import network.request.NetworkRequestProcessor
import retrofit2.Response

class HurdleInterceptor (
    val context: Context,
    private val hurdleInstanceCallbackHolder: CallbackDispatcher,
    private val gson: Gson) : HurdleHandler {

    companion object

    /**
     * Shared by handleHurdleError, which adds entries, and the callback, which removes them. An
     * entry lives from enqueue until the hurdle resolves or the enqueue fails.
     */
    private var pendingRequests = ConcurrentHashMap<String, GenericDataRequest>()

    override suspend fun handleHurdleError(response: Response<*>?, retryCount: Int, request: DownloadItem?): Boolean {
        // 428 Precondition Required marks a hurdle that has to be resolved first
        if (response == null || response.code() != 428) {
            return false
        }
        try {
            // A missing body makes fromJson yield null, so the next line throws. That error, and
            // any parse error, lands in the catch and returns false.
            val errorBody = response.errorBody()?.string()
            val hurdleErrorResponse = gson.fromJson(errorBody, HurdleErrorResponse::class.java)
            val instanceResponse = hurdleErrorResponse.instanceResponse

            // Only a GenericDataRequest can be parked. Other requests go to onHurdleInvalid and
            // are not retried. A null instanceResponse throws at the !! and is caught below.
            if (!isGenericRequest(request)) {
                onHurdleInvalid(instanceResponse!!)
                return false
            }

            if (!shouldRetryWithHurdle(instanceResponse, hurdleErrorResponse)) {
                return false
            }

            val genericRestRequest = request as GenericDataRequest

            // The request is parked before enqueueing, so a callback that fires straight away
            // still finds it. An existing entry with the same instance id is replaced.
            pendingRequests[instanceResponse!!.instanceId] = genericRestRequest
            // Uses getUrl, falling back to getRestUrl when that is null.
            setHandshakeKey(genericRestRequest.getUrl() ?: genericRestRequest.getRestUrl(), instanceResponse)
            val queued = try {
                HurdleManager.getInstance().enqueueHurdle(context, hurdleErrorResponse.instanceResponse!!, HurdleResolveCallback())
            } catch (ex: Exception) {
                // The two-argument remove drops the entry only while it still maps to this
                // request, so a newer request parked under the same id is kept.
                pendingRequests.remove(instanceResponse.instanceId, genericRestRequest)
                throw ex
            }
            if (!queued) {
                pendingRequests.remove(instanceResponse.instanceId, genericRestRequest)
            }
            return queued

        } catch (ex: Exception) {
            logHurdle(response.raw().toString(), ex.message)
            NetworkLogger.logError(ex.message ?: "", ex)
            return false
        }
    }

    private fun shouldRetryWithHurdle(
        instanceResponse: InstanceResponse?,
        hurdleErrorResponse: HurdleErrorResponse
    ): Boolean {
        // All four checks must pass. For example, code HURDLE_REQUIRED with an empty handshake key
        // goes to onHurdleFailed and returns false.
        return if (hurdleErrorResponse.code == "HURDLE_REQUIRED"
            && instanceResponse != null
            && !instanceResponse.getHurdleResponses().isNullOrEmpty()
            && !instanceResponse.handshakeKey.isNullOrEmpty()
        ) {
            true
        } else {
            onHurdleFailed(instanceResponse)
            false
        }
    }

    /**
     * Mutates the request's header map in place. The !! throws if this instance carries a null
     * handshakeKey.
     */
    private fun addInstanceHeaders(instanceResponse: InstanceResponse, genericRestRequest: GenericDataRequest) {
        genericRestRequest.getHeaders().apply {
            put("X-Instance-Id", instanceResponse.instanceId)
            put("X-Handshake-Key", instanceResponse.handshakeKey!!)
        }
    }

    private fun isGenericRequest(request: DownloadItem?): Boolean {
        return request is GenericDataRequest
    }

    private fun logHurdle(responseBody: String, msg: String?) {

    }

    private fun setHandshakeKey(url: String?, instanceResponse: InstanceResponse) {
        instanceResponse.setUrl(url)
    }

    private fun onHurdleFailed(instanceResponse: InstanceResponse?) {
    }

    private fun onHurdleInvalid(instanceResponse: InstanceResponse) {
    }

    private fun onHurdleResolved(instanceResponse: InstanceResponse) {
    }

    inner class HurdleResolveCallback : ToggleProcessor {
        /**
         * dispatch runs on every callback, before the lookup. If no request is parked under the
         * id, onHurdleResolved runs instead of a resubmission.
         */
        override suspend fun process(instanceResponse: InstanceResponse, isSuccess: Boolean) {
            hurdleInstanceCallbackHolder.dispatch(instanceResponse, isSuccess)
            val instanceId = instanceResponse.instanceId
            NetworkLogger.log{"hurdle resolved $instanceId"}
                val requestInfo: GenericDataRequest? = pendingRequests.get(instanceId)
                if (requestInfo == null) {
                    onHurdleResolved(instanceResponse)
                } else {
                    pendingRequests.remove(instanceId)
                    addInstanceHeaders(instanceResponse, requestInfo)
                    NetworkRequestProcessor.getInstance().resolveRequest(context, requestInfo, this@HurdleInterceptor)
                }
        }
    }
}
