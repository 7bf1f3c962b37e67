/*
 * Sends the hurdle network calls and hands the PPI calls to PpiRepository. requestOtp and
 * executeHurdle each build a POST with RestRequestBuilder, where instanceId fills the {instanceId}
 * placeholder in the path. fetchPpi and syncPpi pass their arguments straight to the repository.
 * The methods share no state, and each request is built from the context the caller passes in.
 */
package hurdles

import android.content.Context
import app.hurdle4.HurdleInfo
import app.hurdle4.SentinelRequest
import app.network5.RestRequestBuilder
import network.request.HttpMethod
import ppi.PpiRepository
import ui.base.BaseContextComponent

class HurdleApi (context: Context,private val ppiRepository: PpiRepository) : BaseContextComponent(context) {

    /* Request OTP for the hurdle instance */
    suspend fun requestOtp(context: Context, instanceId: String?, phoneNumber: String?) =
        RestRequestBuilder(context)
            .setSubUrl("apis/sentinel/app/hurdles/v1/instance/{instanceId}/otp/request")
            .setRequestType(HttpMethod.POST)
            .setPathParams(mapOf("instanceId" to instanceId))
            .setBody(buildParams(instanceId, "phoneNumber", phoneNumber, null))
            .build().executeRequest()

    /* Helper to build the OTP request body */
    private fun buildParams(
        instanceId: String?,
        identifierKey: String,
        identifierValue: String?,
        otp: String? = null
    ): Map<String, String?> = HashMap<String, String?>().apply {
        // The body repeats instanceId even though it is also in the path. A null id or identifier
        // is stored as a null entry in the HashMap, not skipped.
        put("instanceId", instanceId)
        put(identifierKey, identifierValue)
        // The type key is added only when otp is non-null. requestOtp passes null, so its body
        // holds just instanceId and phoneNumber.
        otp?.let { put("type", it) }
    }

  suspend fun fetchPpi(instanceType: List<HurdleInfo>, instanceId: String) = ppiRepository.executeOnboarding(instanceType, instanceId)

    suspend fun syncPpi(context: Context, userInstances: List<String>) = ppiRepository.invalidateInstances(context, userInstances)

    /**
     * The body is the hurdle list wrapped in SentinelRequest. The caller's retryEnabled flag is
     * set before setDefaultRetry is applied.
     */
    suspend fun executeHurdle(
        context: Context, hurdles: List<HurdleInfo>, instanceId: String, retryEnabled: Boolean
    ) = RestRequestBuilder(context).setSubUrl("apis/sentinel/hurdles/v1/instance/{instanceId}/execute")
        .setRequestType(HttpMethod.POST)
        .setRetryEnabled(retryEnabled)
        .setPathParams(mapOf("instanceId" to instanceId))
        .setBody(SentinelRequest(hurdles))
        .setDefaultRetry()
        .build().executeRequest()

    companion object
}
