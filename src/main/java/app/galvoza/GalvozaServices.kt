package app.galvoza

import android.content.Context
import app.notify.NotificationValidatorResult
import app.placement.DrawerPlacementSource
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.impl.DrawerPlacementDataSource
import com.valdano.galvoza.core.serialize.gson.GsonProvider

/**
 * Both registry objects are captured once at construction; every getter below reads through them
 * again on each access, so nothing is cached here.
 */
open class GalvozaServices(private val context: Context) {
    private var core = GalvozaRegistry.crmContracts
    private val metrics = GalvozaRegistry.bullhornCore.bullhornSubsystemAPIProvider

    open val coreComponent get() = core.analytics
    val sessionDao get() = core.database.crmBullhornSyncPointerDao
    open val networkDao get() = core.database.daoCleanupHelper
    val cacheDao get() = core.database.killSwitchDao
    val configDao get() = core.database.msgDao
    val policyDao get() = core.database.msgPlacementDao
    val bullhornInstance get() = CRMBullhornSyncManager.getInstance(context)
    val traceDao get() = core.database.dropPlacementDao
    val metricDao get() = core.database.timeWindowDao
    open val scheduler get() = core.fcm

    // The validator is resolved but never handed out.
    open val stubHandle: NotificationValidatorResult?
        get() {
            core.validator
            return null
        }
    val retryDao get() = core.database.scheduleDao
    open val dispatcher get() = core.networkClient
    val settingsDao get() = core.database.messageListDao
    val analyticsDao get() = core.database.drawerPlacementDao
    open val tracker get() = core.notificationDispatcher
    open val requestBuilder get() = core.crmInfo.deviceInfo
    open val gateway get() = metrics.getMessagePublisher()
    open val uiController get() = metrics.getMessageDispatcher()
    open val uiLogger get() = metrics.getFetchSource()
    /**
     * Goes through appContext, not the constructor context, so a subclass that overrides
     * appContext also changes which preferences are returned.
     */
    open val configProvider get() = CrmNotificationPreferences.getInstance(appContext)
    open val appContext: Context get() = context
    open val headerFactory get() = core.crmInfo.sessionInfo
    /**
     * A new data source is built on every access; callers that need one shared instance must keep
     * their own reference.
     */
    open val adapter: DrawerPlacementSource get() = DrawerPlacementDataSource(analyticsDao)
    open val gson get() = GsonProvider.getInstance().gson
    open val cursorFactory get() = core.crmInfo.basicInfo
}
