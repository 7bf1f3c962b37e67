/*
 * Runs expired-drawer dismissal and then database cleanup under one lock, so a call made while a
 * run holds the lock returns at once instead of waiting.
 */
package com.valdano.galvoza.core.dismissal

import com.valdano.galvoza.core.datasource.db.CRMDBCleanupHelper
import com.valdano.galvoza.core.placement.drawer.DrawerNotificationDismissalHandler
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NotificationCleanupProcessor(
    private val drawerNotificationDismissalHandler: DrawerNotificationDismissalHandler,
    private val crmDBCleanupHelper: CRMDBCleanupHelper,
) {

    companion object {
        /**
         * Kept in the companion, so every instance shares the one lock.
         */
        private val mutex = Mutex()
    }

    suspend fun processDismissal(triggerSource: String) {
        //operation in progress
        if (mutex.isLocked) return

        // The check and the lock are two steps, so a caller that passes the check just as another
        // takes the lock waits here rather than returning.
        mutex.withLock {
            drawerNotificationDismissalHandler.dispatchExpiredNotificationsToDelete(triggerSource)
            crmDBCleanupHelper.performCleanupOnAppStart()
        }
    }
}
