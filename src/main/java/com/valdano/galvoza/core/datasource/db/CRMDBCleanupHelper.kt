/*
 * Cleans up stored CRM notification data and its preferences. On app start,
 * performCleanupOnAppStart runs in the background: it reports expired drawer notifications, prunes
 * the message, placement and kill-switch tables by time, and, once per app version, re-resolves
 * stored placement templates. performCleanupOnUserSwapped wipes every table and the sync, restore
 * and rate-limit preferences, and suspends until that is done.
 */
package com.valdano.galvoza.core.datasource.db

import android.content.Context
import app.core2.CoreModule
import app.inbox.model.DisplayMode
import app.inbox.model.PlacementType
import app.notification.data.IdScopeTemplateConstraint
import app.notification.data.IdSupportType
import app.rule.Rule
import app.template.Template
import app.template.TemplateType
import app.thread.TaskExecutor
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.TemplateResolver
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MessageListDao
import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.MsgPlacementDao
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notify.NetworkClient

class CRMDBCleanupHelper(
    val context: Context,
    configProvide : CrmNotificationPreferences,
    private val crmDao :DaoCleanupHelper,
    private val gson :Gson,
    private val crmMessageDao : MsgDao,
    private val drawerPlacementDao : DrawerPlacementDao,
    private val dropPlacementDao : DropPlacementDao,
    private val  drawerViewDao: MessageListDao,
    private val placementDao: MsgPlacementDao,
    private val killSwitchDao:KillSwitchDao,
    private val pointerDao : CrmBullhornSyncPointerDao,
    private val constraintEvaluationHelper: TemplateResolver,
    private val networkContract: NetworkClient,
    private val knAnalyticsHelper: NotificationAnalyticsReporter,
){
    /**
     * Preference store that records the app version last used for template re-evaluation; it is
     * also cleared on user swap.
     */
    val config = configProvide.preferences

    /**
     * Reads every stored placement, parses its template, fallback template and constraint JSON
     * with Gson, and resolves them again. Ids that now resolve to a supported type are written in
     * one batch. An unknown scope string makes valueOf throw, which ends the pass before anything
     * is written.
     */
    private suspend fun reEvaluateOldTemplateData(){
        CoreModule.debug("performCleanupOnAppStart ")
        val data = ArrayList<IdSupportType>()
        val list :List<IdScopeTemplateConstraint>? = placementDao.getAll()
        list?.forEach{
            val scope  = PlacementType.valueOf(it.scope)
            val primaryTemplate = gson.fromJson(it.template, Template::class.java)
            val backupTemplate = gson.fromJson(it.fallbackTemplate, Template::class.java)
            val constraint = gson.fromJson(it.constraint, Rule::class.java)
            val fallbackStrategy = DisplayMode.fromName(it.fallbackStrategy)
            val templateSupportType = constraintEvaluationHelper.resolveTemplate(
                scope = scope,
                primaryTemplate = primaryTemplate,
                fallbackTemplate = backupTemplate,
                galvozaConstraint = constraint,
                fallbackStrategy = fallbackStrategy
            )
            // UNSUPPORTED rows are left untouched, so they stay as they were until a later version
            // resolves them.
            if(templateSupportType != TemplateType.UNSUPPORTED){
                CoreModule.debug("template can be rendered now: " + it.id)
                data.add(IdSupportType(it.id,templateSupportType.value))
            }
        }
        // Skips the DAO call when no placement became renderable.
        if(data.isNotEmpty()){
            placementDao.updateRetryCounts(data)
        }

    }

    private fun dropExpiredDrawerNotifs() {
        // A null result sends no event. A non-null list, even an empty one, is reported as
        // DRAWER_NOTIF_DROPPED with reason "Expired". This method only reports and removes nothing
        // itself.
        val list = drawerViewDao.getScheduled(networkContract.getTimeoutMillis())
        if (list != null ) {
            knAnalyticsHelper.trackEventsForItems(
                "DRAWER_NOTIF_DROPPED", list, "Expired", ""
            )
        }
    }

    /**
     * Returns the launched Job at once, so callers do not wait for the cleanup. The drop report
     * runs before deleteOlderThan, so it reads the tables before that call changes them.
     */
    fun performCleanupOnAppStart() = TaskExecutor.ioScope.launch {
        CoreModule.debug("performCleanupOnAppStart ")
        dropExpiredDrawerNotifs()
        crmDao.deleteOlderThan(crmMessageDao,placementDao,drawerPlacementDao,dropPlacementDao,networkContract.getTimeoutMillis())
        // 90 days in milliseconds
        killSwitchDao.deleteOlderThan(networkContract.getTimeoutMillis() - 7776000000L)
        // Compared with the stored version to decide whether stored templates need resolving
        // again.
        val currAppVersion = GalvozaUtils.getAppVersionCode(context)
        val lastVersion = config.getLastDbDataEvaluateAppVersion()
        // Stored templates only need re-evaluation once per app version
        if (lastVersion == currAppVersion) {
            return@launch
        }
        CoreModule.debug("calling reEvaluateOldTemplateData for currAppVersion $currAppVersion")
        reEvaluateOldTemplateData()
        // Saved only after re-evaluation completes. If that pass throws, the version is not stored
        // and the next start tries again.
        config.putLastDbDataEvaluateAppVersion(currAppVersion)
    }






    /**
     * Unlike the start-up cleanup, this suspends until the tables are cleared on the IO context.
     */
    suspend fun performCleanupOnUserSwapped() {
        withContext(TaskExecutor.ioContext) {
            // Also passes the sync pointer and kill-switch DAOs, which the start-up pruning does
            // not touch.
            crmDao.clearAll(crmMessageDao,placementDao,drawerPlacementDao,dropPlacementDao,pointerDao,killSwitchDao)
            config.removeAllMessagesRestoredAsync()
            config.removeIsFirstBullhornSyncCompleteAsync()
            config.removeBullhornSubsystemPointersAsync()
            config.removeDailyRateLimitedNotifPostedCountAsync()
            config.removeLastRateLimitedNotifPostedMillisAsync()
        }
    }
}
