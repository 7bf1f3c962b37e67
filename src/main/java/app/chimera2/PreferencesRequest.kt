package app.chimera2

import android.content.Context
import app.network5.RestRequestBuilder
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod

/**
 * Writes one user preference (a key and its value node) to the remote config service.
 */
object PreferencesRequest {
    suspend fun updatePreferences(context: Context, request: ChimeraWriteRequest): BaseResponse =
        RestRequestBuilder(context).setSubUrl("apis/chimera/pz/v4/Stockbroking/write").setRequestType(HttpMethod.POST)
            .setBody(request).build().executeRequest()
}
