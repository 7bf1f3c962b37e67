package vellania

import com.valdano.galvoza.api.MessageDownloader
import app.bullhorn.messaging.DeliveryMode
import app.sync.SyncMode

/**
 * Repository for Galvoza API operations
 */
interface GalvozaRepository {
    
    /**
     * Every method returns Any?, so callers must cast the result. Direction hides its Int value
     * (FORWARD 0, REVERSE 1) as private, so callers only see the constants.
     */
    suspend fun addZen( direction: Direction,
deliveryMode: DeliveryMode,callback: MessageDownloader.DownloadCallback): Any?
    
    suspend fun addDetails( value: String, syncMode: SyncMode,reset :(Any?)->Any?): Any?
    

    suspend fun  rotateVisual(value :String,direction: Direction,
                              deliveryMode: DeliveryMode,callback: MessageDownloader.DownloadCallback):Any?


    suspend fun addStatus(mode: SyncMode,reset :(Any?)->Any?): Any?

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
