package app.analytics6

import android.content.Context
import app.listeners.ResultListener
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import kotlinx.coroutines.launch

/**
 * The app's NetworkContract: posts through the app's own request chain (RestRequestBuilder) and
 * answers the listener with the reply body once the call is done.
 */
class RestNetworkContract(private val context: Context) : NetworkContract {
    override fun postData(data: String, path: String, headers: Map<String, String>, listener: ResultListener) {
        val request = RestRequestBuilder(context)
            .setSubUrl(path)
            .setRawBody(data)
            .addHeaders(headers)
            .build()
        TaskExecutor.ioScope.launch {
            val response = request.executeRequest()
            if (response.isSuccess) listener.onSuccess(response.body ?: "") else listener.onFailure(response.body ?: response.statusCode)
        }
    }
}
