/*
 * Starts notification components lazily through Providers. initialize runs init on crmManager and
 * the drawer handler, while observe registers the sync listener and runs init on the drop handler.
 */
package app.notification

import app.init.Initializable
import app.logging.MessageLogger
import crm.IxsaVo
import crm.BullhornBridge

class NotificationInitializer(
        private val crmManager: javax.inject.Provider<IxsaVo>,
        private val crmSyncManager: javax.inject.Provider<BullhornBridge>,
        private val drawerNotificationHandler: javax.inject.Provider<Initializable>,
        private val dropNotificationHandler: javax.inject.Provider<Initializable>
) {
    fun initialize() {
        MessageLogger.logMessage { "NotificationInitializer init()" }
        // Runs before the drawer handler's init, in that order.
        crmManager.get().init()
        drawerNotificationHandler.get().init()
    }

    fun observe() {
        MessageLogger.logMessage { "NotificationInitializer observe()" }
        crmSyncManager.get().registerListener()
        dropNotificationHandler.get().init()
    }
}
