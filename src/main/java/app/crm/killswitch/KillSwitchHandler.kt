/*
 * Turns a list of kill-switch metadata from any delivery channel into CRMKillswitch rows and skips
 * any campaign whose stored timestamp is already as new or newer. Each accepted row is tracked in
 * analytics, and the accepted rows are saved in one batch. For rows flagged for the drawer, the
 * messages of those campaigns then get their drawer placements set to the DELETE state. The stored
 * timestamps are read once before the loop, and the drawer update runs only after the insert.
 */
package app.crm.killswitch

import android.content.Context
import app.core2.CoreModule
import app.crm.CRMKillswitch
import app.inbox.model.PlacementType
import app.killswitch.CampaignScope
import app.killswitch.GalvozaKillSwitchMeta
import app.killswitch.PerpetualKillSwitch
import app.killswitch.PlacementScope
import app.notification.data.CampaignIdTimestamp
import app.notification.data.NotificationEventType
import app.notify.AnalyticsContract
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MsgDao

// Handles incoming kill-switch signals from any delivery channel.
//
// Work:
//   1. De-duplication : skip entries whose lastUpdated is not newer than what's stored
//   2. Store          : persist kill-switch state via the kill-switch DAO
//   3. Delete         : remove Drawer placements associated with killed campaigns
//
// Analytics        : CRM_KILLSWITCH_RECEIVED (tagged with `source` for delivery channel)
class KillSwitchHandler(
    private val crmKillswitchDao: KillSwitchDao,
    private val crmMessageDao: MsgDao,
    private val drawerPlacementDao: DrawerPlacementDao,
    private val context: Context,
    private val crmAnalyticsContract: AnalyticsContract
) {

    // ---- public API ----

    /**
     * Process kill-switch list from any delivery channel.
     *
     * @param source identifies the delivery channel for analytics tagging
     */
    suspend fun onKillSwitchReceived(ksMetaList: List<GalvozaKillSwitchMeta?>?, source: String) {
        if (ksMetaList == null) return
        CoreModule.instance.debug("onKillSwitchInstructionReceived List.size = ${ksMetaList.size}")

        // One snapshot serves the whole loop, and the map is never updated inside it, so two
        // entries for the same campaign in one incoming list can both pass the check and both
        // reach insertAll.
        val localKillSwitchList = crmKillswitchDao.getAll()
        CoreModule.instance.debug("Db KS List.size = ${localKillSwitchList?.size}")

        val localLastUpdatedMap = localKillSwitchList.toTimestampMap()
        val updateList = mutableListOf<CRMKillswitch>()

        for (ksMeta in ksMetaList) {
            // Null entries are skipped, and so are entries whose conversion yields null: no
            // killSwitch, no campaignId, or a scope that is neither campaign nor placement.
            val ksInfo = toKillSwitchInfo(ksMeta ?: continue) ?: continue
            if (ksInfo.campaignId == null) continue

            val dbTimeStamp = localLastUpdatedMap[ksInfo.campaignId]
            // A campaign with no stored row always passes. With 1000 stored, an incoming 1000 is
            // skipped and an incoming 1001 is kept.
            if (dbTimeStamp != null && dbTimeStamp >= ksInfo.lastUpdated) {
                continue // de-duplication: DB has newer or same timestamp
            }

            CoreModule.instance.debug("updating Ks info in DB = ${ksInfo.campaignId}")
            updateList.add(ksInfo)
            // The event fires while the loop runs, before anything is written, so it is sent for
            // each accepted entry even if the later insert fails.
            crmAnalyticsContract.trackEvent(
                "CRM_KILLSWITCH_RECEIVED",
                ANALYTICS_SCREEN_NAME_INBOX,
                buildCampaignParams(ksInfo.campaignId, source),
                true
            )
        }

        // An empty list means no database write and no drawer work.
        if (updateList.isEmpty()) return

        crmKillswitchDao.insertAll(updateList)
        deleteDrawerPlacements(updateList)
    }

    // ---- private helpers ----

    private fun buildCampaignParams(campaignId: String, source: String): HashMap<String, Any?> =
        hashMapOf(
            "campaignId" to campaignId,
            "source" to source
        )

    private fun toKillSwitchInfo(ksMeta: GalvozaKillSwitchMeta): CRMKillswitch? {
        val killSwitch = ksMeta.killSwitch ?: return null

        CoreModule.instance.debug("KS mode = ${killSwitch.mode}")

        // Any kill switch that is not perpetual is still converted and stored, with the type
        // "UNKNOWN".
        val type = when (killSwitch) {
            is PerpetualKillSwitch -> "PERPETUAL"
            else -> "UNKNOWN"
        }

        CoreModule.instance.debug("KS scope = ${killSwitch.killSwitchScope}")

        // A campaign scope kills all three placements. A placement scope kills only the placements
        // it names, matched by enum name: ["INBOX"] gives inbox true and drawer and drop false,
        // and a null list gives all false.
        return when (val scope = killSwitch.killSwitchScope) {
            is CampaignScope -> {
                CoreModule.instance.debug("KS campaign id = ${scope.campaignId}")
                val campaignId = scope.campaignId ?: return null
                CRMKillswitch(type, ksMeta.createdAt, campaignId, inbox = true, drawer = true, drop = true)
            }

            is PlacementScope -> {
                CoreModule.instance.debug("KS campaign id = ${scope.campaignId}")
                val campaignId = scope.campaignId ?: return null
                val placements = scope.placements
                CRMKillswitch(
                    type,
                    ksMeta.createdAt,
                    campaignId,
                    inbox  = placements?.contains(PlacementType.INBOX.name)  ?: false,
                    drawer = placements?.contains(PlacementType.DRAWER.name) ?: false,
                    drop   = placements?.contains(PlacementType.DROP.name)   ?: false
                )
            }

            else -> null
        }
    }

    /**
     * A null list gives an empty map. If a campaignId appears twice, the later timestamp wins.
     */
    private fun List<CampaignIdTimestamp>?.toTimestampMap(): HashMap<String, Long> {
        val map = HashMap<String, Long>()
        this?.forEach { map[it.campaignId] = it.lastUpdated }
        return map
    }

    private fun deleteDrawerPlacements(killSwitchList: List<CRMKillswitch>) {
        // Kills that do not cover the drawer leave existing drawer placements untouched.
        val drawerKSInfo = killSwitchList.filter { it.drawer == true }
        val messagesToDeleteDrawer = mutableListOf<String>()
        drawerKSInfo.forEach { ksInfo ->
            CoreModule.instance.debug("Handling Post render flow for Drawer : ${ksInfo.campaignId}")
            val messages = crmMessageDao.getByCampaignId(ksInfo.campaignId)
            if (!messages.isNullOrEmpty()) messagesToDeleteDrawer.addAll(messages)
        }
        if (messagesToDeleteDrawer.isEmpty()) return
        // All message ids from every drawer-killed campaign go into one batched call, which sets
        // their state to DELETE.
        drawerPlacementDao.updateStateForMessages(messagesToDeleteDrawer, NotificationEventType.DELETE.name)
    }
}

/**
 * Every kill-switch event is tagged with this screen name, whatever the source.
 */
private const val ANALYTICS_SCREEN_NAME_INBOX = "NOTIFICATIONS"
