package app.response2

import android.content.Context
import app.ipc.messages.CallbackRegistry
import app.ipc.messages.ResponseDispatcher
import app.network3.RequestExecutorFactory
import app.thread.TaskExecutor
import app.transfer.DownloadItem
import app.transfer.GenericRestRequest
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.launch
import network.hurdle.HurdleHandler
import network.request.NetworkRequest
import retrofit2.Response

/**
 * Sends each NetworkRequest through the REST client. The request is wrapped in a
 * GenericRestRequest that carries its dispatcher, registry, client id and headers; every hurdle
 * handler may hold it back before it is sent (needsHurdle) or take over its outcome
 * (handleHurdleError), and ResponseErrorReporter reports everything else to the dispatcher.
 * [init] must run once, at start, before the first request.
 */
class HurdleManager private constructor() : BatchConfig {
    private lateinit var executorFactory: RequestExecutorFactory
    private lateinit var gson: Gson
    private var hurdleHandlers: List<HurdleHandler> = emptyList()

    fun init(executorFactory: RequestExecutorFactory, gson: Gson, hurdleHandlers: List<HurdleHandler>) {
        this.executorFactory = executorFactory
        this.gson = gson
        this.hurdleHandlers = hurdleHandlers
    }

    fun execute(
        context: Context,
        networkRequest: NetworkRequest,
        clientId: Int,
        headers: HashMap<String, String>?,
        callbackRegistry: CallbackRegistry,
        dispatcher: ResponseDispatcher,
    ) {
        val request = GenericRestRequest(networkRequest)
        request.setKind(dispatcher)
        request.setState(callbackRegistry)
        request.setProgress(clientId)
        request.setExtras(headers)
        send(context, request)
    }

    /** Sends an already wrapped request, such as one held back by a hurdle and now cleared. */
    fun send(context: Context, request: DownloadItem) {
        TaskExecutor.ioScope.launch {
            // A handler that holds the request back also answers its dispatcher.
            if (hurdleHandlers.any { it.needsHurdle(request) }) return@launch
            executorFactory.execute(request, ResponseErrorReporter(context, request, this@HurdleManager), request.getState())
        }
    }

    override suspend fun checkCache(response: Response<*>?, request: DownloadItem, statusCode: Int): Boolean {
        var handled = false
        // Every handler sees the outcome (timing, token state), even after one has taken it over.
        for (handler in hurdleHandlers) {
            handled = handler.handleHurdleError(response, statusCode, request) || handled
        }
        return handled
    }

    /** Nothing started by an outcome outlives checkCache, so there is nothing to wait for. */
    override suspend fun awaitRetry(response: Response<*>?, request: DownloadItem, statusCode: Int) = Unit

    override fun provideGson(): Gson = gson

    companion object {
        private val instance = HurdleManager()

        @JvmStatic
        fun getInstance(): HurdleManager = instance
    }
}
