package app.response2

import app.transfer.DownloadItem
import com.google.gson.Gson
import retrofit2.Response

/**
 * What ResponseErrorReporter needs from the request manager before it reports an outcome.
 */
interface BatchConfig {
    /**
     * Offers the outcome to the hurdle handlers; true means one of them took the request over
     * (for example to resolve a hurdle and send it again), so nothing is reported now.
     */
    suspend fun checkCache(response: Response<*>?, request: DownloadItem, statusCode: Int): Boolean

    /** Suspends until work the outcome started for this request is done. */
    suspend fun awaitRetry(response: Response<*>?, request: DownloadItem, statusCode: Int)

    fun provideGson(): Gson
}
