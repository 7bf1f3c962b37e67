package app.notification

import app.init.Initializable
import app.logging.MessageLogger
import crm.IxsaVo
import crm.BullhornBridge

class NotificationInitializer(
        private val crmManager: ku0.a_2<IxsaVo>,
        private val crmSyncManager: ku0.a_2<BullhornBridge>,
        private val drawerNotificationHandler: ku0.a_2<Initializable>,
        private val dropNotificationHandler: ku0.a_2<Initializable>
) {
    /**
     * Only crmManager and the drawer handler start here; the sync listener and the drop handler
     * wait for observe().
     */
    fun initialize() {
        MessageLogger.instance.logMessage { "NotificationInitializer init()" }
        crmManager.get().init()
        drawerNotificationHandler.get().init()
    }

    fun observe() {
        MessageLogger.instance.logMessage { "NotificationInitializer observe()" }
        crmSyncManager.get().registerListener()
        dropNotificationHandler.get().init()
    }
}
