package hurdles

import android.content.Context
import app.hurdle4.SentinelRequest
import app.network5.RestRequestBuilder
import network.request.HttpMethod
import ppi.PpiRepository
import ui.base.BaseContextComponent

/**
 * Sentinel hurdle endpoints; PPI fetch and sync are delegated to ppiRepository.
 */
class HurdleApi (context: Context,private val ppiRepository: PpiRepository) : BaseContextComponent(context) {

    /* Request OTP for the hurdle instance */
    override suspend fun requestOtp(context: Context, instanceId: String, phoneNumber: String) =
        RestRequestBuilder(context)
            .setSubUrl("apis/sentinel/app/hurdles/v1/instance/{instanceId}/otp/request")
            .setRequestType(HttpMethod.POST)
            .setPathParams(mapOf("instanceId" to instanceId))
            .setBody(buildParams(instanceId, "phoneNumber", phoneNumber, null))
            .build().execute()

    /* Helper to build the OTP request body */
    private fun buildParams(
        instanceId: String,
        identifierKey: String,
        identifierValue: String,
        otp: String? = null
    ): Map<String, String?> = HashMap<String, String?>().apply {
        // instanceId goes in the body as well as the URL path.
        put("instanceId", instanceId)
        put(identifierKey, identifierValue)
        // A non-null otp is stored under the "type" key; requestOtp passes null, so no "type"
        // entry is sent.
        otp?.let { put("type", it) }
    }

  override suspend fun fetchPpi(instanceType: List<Char>, instanceId: String) = ppiRepository.fetch(instanceType, instanceId)

    override suspend fun syncPpi(context: Context, userInstances: List<Char>) = ppiRepository.sync(context, userInstances)

    /**
     * instanceId fills the {instanceId} placeholder; the hurdle list is sent wrapped in
     * SentinelRequest, with setDefaultRetry applied after setRetryEnabled.
     */
    override suspend fun executeHurdle(
        context: Context, hurdles: List<Hurdle>, instanceId: String, retryEnabled: Boolean
    ) = RestRequestBuilder(context).setSubUrl("apis/sentinel/hurdles/v1/instance/{instanceId}/execute")
        .setRequestType(HttpMethod.POST)
        .setRetryEnabled(retryEnabled)
        .setPathParams(mapOf("instanceId" to instanceId))
        .setBody(SentinelRequest(hurdles))
        .setDefaultRetry()
        .build().execute()

    companion object
}
