/*
 * Acts on an app instruction that carries kill-switch settings. When the instruction map is
 * present, it is converted into a GalvozaKillSwitchMeta and passed to the kill-switch handler.
 * After that, every stored drawer placement is sent through the dispatcher and marked DELETED. The
 * kill switch is always applied before the dismissal step, and a null map skips both.
 */
package com.valdano.galvoza.core.anchor.callbacks.appinstruction

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.toDrawerNotificationData
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.MessageListDao
import app.notify.NotificationDispatcher
import app.crm.killswitch.KillSwitchHandler
import app.killswitch.GalvozaKillSwitchMeta
import app.core2.CoreModule
import app.notification.data.NotificationEventType

class GalvozaKSInstructionHandler(
    private val gson: Gson,
    private val notificationDrawerPlacementDao: DrawerPlacementDao ,
    private val notificationDrawerViewDao: MessageListDao ,
    private val ksProcessorGalvoza: KillSwitchHandler,
    private val pnDeliveryListener: NotificationDispatcher ,
    ) {
    private suspend fun checkNotificationsToDismiss(context: Context) {
        // No filtering is done here, so every row that getAll returns is dispatched and then
        // marked deleted.
        val messagesToDelete = notificationDrawerPlacementDao.getAll()
        if(messagesToDelete.isNullOrEmpty()) {
            CoreModule.instance.debug("No message to delete..")
            return
        }

        // convert messages to data
        val dataList = messagesToDelete.map { it.toDrawerNotificationData(gson) }

        // notify that they are deleted
        pnDeliveryListener.sendNotifications(context ,dataList ,"NEW_DELIVERY")

        // mark entries as deleted in db
        messagesToDelete.forEach {
            CoreModule.instance.debug("Deleting message: ${it.drawerData.placementProperties}")
            // The id comes from placementProperties with a non-null assertion. A null value throws
            // at that entry and stops the updates for any entries still remaining.
            notificationDrawerPlacementDao.updateStateById(
                it.drawerData.placementProperties!!,
                NotificationEventType.DELETED.name
            )
        }

    }

    suspend fun onTimeToSync(context: Context ,appInstructionMeta: HashMap<String ,Any>?) {

        CoreModule.instance.debug("from onTimeToSync for : ${GalvozaKSInstructionHandler::class.java.simpleName} ")

        CoreModule.instance.debug("appInstructions list = $appInstructionMeta")

        // A null instruction map neither triggers the kill switch nor dismisses any messages.
        if(appInstructionMeta != null) {
            // Round-trips the map through a JSON tree so Gson can bind it to GalvozaKillSwitchMeta; keys
            // must match its field names.
            val killSwitchMeta = gson.fromJson(gson.toJsonTree(appInstructionMeta) ,GalvozaKillSwitchMeta::class.java)

            CoreModule.instance.debug("killSwitchMeta = ${killSwitchMeta}")

            // The single converted meta is wrapped in a one-element list and tagged with
            // "APP_INSTRUCTION" as its source.
            ksProcessorGalvoza.onKillSwitchReceived(listOf(killSwitchMeta),"APP_INSTRUCTION")

            // dismiss all messages
            checkNotificationsToDismiss(context)
        }
    }
}
