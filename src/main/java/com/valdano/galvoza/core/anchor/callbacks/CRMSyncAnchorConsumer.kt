/*
 * Starts a forward message download from CRMBullhornSyncManager in the network-backed blocking
 * delivery mode, then clears kept tray notifications. The cleanup is tagged with this class name.
 * The download call comes first, so the cleanup runs only after triggerForward returns.
 */
package com.valdano.galvoza.core.anchor.callbacks

import android.content.Context
import app.core2.CoreModule
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager
import app.bullhorn.messaging.DeliveryMode
import com.valdano.galvoza.core.dismissal.NotificationCleanupProcessor

class CRMSyncAnchorConsumer constructor(
    private val notificationCleanupProcessor: NotificationCleanupProcessor,
) {
    private val triggerSource = CRMSyncAnchorConsumer::class.java.simpleName

    suspend fun initiateSync(context: Context) {
        CoreModule.instance.debug("initiateSync of CRMSyncAnchorConsumer")
        //Foreward download
        CRMBullhornSyncManager.getOrCreate(context).triggerForwardSubsystemMessageDownload(DeliveryMode.BACKED_BY_NETWORK_BLOCKING, null)
        //Clear the kept tray notifications
        notificationCleanupProcessor.processDismissal(triggerSource)
    }
}
