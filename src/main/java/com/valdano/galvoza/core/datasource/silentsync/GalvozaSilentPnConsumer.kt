/*
 * Handles a silent sync push whose type is "crm_kill_switch" and returns false for any other type
 * without doing anything. For a match it parses the params JSON into kill-switch metadata and
 * returns true straight away. Background work then passes the metadata to the kill switch handler,
 * re-sends every stored drawer placement as a notification and marks those messages DELETED.
 */
package com.valdano.galvoza.core.datasource.silentsync

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.toDrawerNotificationData
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.MessageListDao
import app.notify.NotificationDispatcher
import app.crm.killswitch.KillSwitchHandler
import kotlinx.coroutines.launch
import app.core2.CoreModule as LogProvider
import app.killswitch.GalvozaKillSwitchMeta
import app.notification.data.NotificationEventType
import app.inbox.model.SyncData
import app.thread.TaskExecutor

class GalvozaSilentPnConsumer(
    private val gson: Gson,
    private val ksProcessorGalvoza: KillSwitchHandler,
    private val notificationDrawerPlacementDao: DrawerPlacementDao,
    private val notificationDrawerViewDao: MessageListDao,
    private val pnDeliveryListener: NotificationDispatcher,
) {
    /**
     * The result only says the push type matched, because the kill-switch work is launched and not
     * awaited; if the params are not valid JSON, fromJson throws here before anything is launched.
     */
    fun consumeSync(context: Context, syncData: SyncData): Boolean {
        if (syncData.type != "crm_kill_switch") return false

        val logger = LogProvider.logger
        logger.debug("KS Pn recieved")
        logger.debug("syncData.type = ${syncData.type}")
        logger.debug("syncData.params = ${syncData.params}")

        val ksMeta = gson.fromJson(syncData.params, GalvozaKillSwitchMeta::class.java)
        logger.debug("ksMeta = $ksMeta")

        // The steps inside run in order: the handler sees the kill switch before placements are
        // read, sent and updated.
        TaskExecutor.ioScope.launch {
            val updateState = NotificationEventType.DELETED
            ksProcessorGalvoza.onKillSwitchReceived(listOf(ksMeta), "PN")
            // If the DAO returns null, the coroutine ends here and nothing is sent or updated.
            val listToUpdate = notificationDrawerPlacementDao.getAll() ?: return@launch

            val notificationToUpdate = listToUpdate
                .map {
                    it.toDrawerNotificationData(gson)
                }
            pnDeliveryListener.sendNotifications(context,
                notificationToUpdate,
                "NEW_DELIVERY")

            // The ids come from the same list that was just sent, so only those rows change state,
            // not rows added after getAll.
            val updatedMessageIds = listToUpdate
                .map {
                    it.drawerData.messageId
                }

            // The state is stored as the enum name, the string "DELETED".
            notificationDrawerPlacementDao.updateStateForMessages(updatedMessageIds, updateState.name)
        }

        return true

    }
}
