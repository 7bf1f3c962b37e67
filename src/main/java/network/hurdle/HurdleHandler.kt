/*
 * Two hooks consulted around download requests. Both default to false, so implementers override
 * only the ones they need.
 */
package network.hurdle

import app.transfer.DownloadItem
import retrofit2.Response

interface HurdleHandler {
    suspend fun needsHurdle(request: DownloadItem):Boolean = false

    suspend fun handleHurdleError(
        response: Response<*>?,
        retryCount: Int,
        request: DownloadItem?
    ): Boolean = false
}
