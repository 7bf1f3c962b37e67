package nominee

import android.content.Context
import app.network5.RestRequestBuilder
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod

/**
 * Runs the nominee API call and hands back the raw response.
 */
class NomineeDataProvider(private val context: Context, private val gson: Gson) {

    suspend fun request(endpoint: String, httpMethod: HttpMethod): BaseResponse = RestRequestBuilder(context)
        .setGson(gson)
        .setSubUrl(endpoint)
        .setRequestType(httpMethod)
        .build()
        .executeRequest()
}
