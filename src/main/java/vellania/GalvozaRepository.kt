/*
 * Declares four suspending fetches, for summary, details, chart and status, that report results
 * through callbacks instead of returning them.
 */
package vellania

import com.valdano.galvoza.api.MessageDownloader
import app.bullhorn.messaging.DeliveryMode
import app.result.Result
import app.sync.SyncMode

/**
 * Repository for Galvoza API operations
 */
interface GalvozaRepository {
    
    suspend fun fetchSummary( mode: Direction,
messageSyncMode: DeliveryMode,callback: MessageDownloader.DownloadCallback?)
    
    suspend fun fetchDetails( topicId: String, syncMode: SyncMode,callback :(Result)->Unit)
    

    suspend fun  fetchChart(topicId :String,mode: Direction,
                              messageSyncMode: DeliveryMode,callback: MessageDownloader.DownloadCallback?)


    suspend fun fetchStatus(syncMode: SyncMode,callback :(Result)->Unit)

    /**
     * Each constant holds a private Int, 0 for FORWARD and 1 for REVERSE, which only the enum
     * itself can read.
     */
    enum class Direction(private val value: Int) {
        /**
         * Next
         */
        FORWARD(0),

        /**
         * Previous
         */
        REVERSE(1)
    }
}
