package app.analytics6

import app.listeners.ResultListener

/**
 * The host's network for the perf SDK's uploads: posts a serialized batch to a path of the API.
 */
interface NetworkContract {
    fun postData(data: String, path: String, headers: Map<String, String>, listener: ResultListener)
}
