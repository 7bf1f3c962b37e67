package contract

import android.content.Context

/**
 * The host's network as the analytics pipeline sees it: server time, the connection's kind and
 * generation, error reports, and posting a serialized batch of events to a path of the API.
 */
interface NetworkContract {
    fun onError(exception: Exception)

    fun getServerTime(): Long

    fun getNetworkGeneration(context: Context): String

    fun getNetworkType(context: Context): String

    fun makeNetworkCall(
        context: Context,
        suburl: String,
        requestBody: String,
        isRetry: Boolean,
        isCache: Boolean,
        callback: Callback
    )

    interface Callback {
        fun onSuccess(response: Any?)

        fun onFailure(response: Any?)
    }
}
