/*
 * Gives callers one place to reach the CRM data-access objects, network and analytics contracts,
 * listeners, device and session info, preferences and Gson. It reads them from the registry
 * objects captured at construction. Each getter resolves its value again on every access and
 * caches nothing, so each read returns whatever the registry or factory yields at that moment.
 * Open members let a subclass substitute single dependencies while the rest still come from the
 * registry.
 */
package app.galvoza

import android.content.Context
import app.notify.NotificationValidatorResult
import drawer.DrawerPlacementDataApi as DrawerPlacementSource
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.impl.DrawerPlacementDataSource
import com.valdano.galvoza.core.serialize.gson.GsonProvider

open class GalvozaServices(private val context: Context) {
    /**
     * Read once when the instance is built; every dao and contract getter below goes through this
     * captured reference.
     */
    private var core = GalvozaRegistry.crmContracts
    /**
     * Captured once; gateway, uiController and uiLogger call its getters on each access.
     */
    private val metrics = GalvozaRegistry.bullhornCore.bullhornSubsystemAPIProvider

    open val coreComponent get() = core.crmAnalyticsContract
    val sessionDao get() = core.crmDbContract.crmTopicSyncPointersDao
    open val networkDao get() = core.crmDbContract.crmDao
    val cacheDao get() = core.crmDbContract.crmKillswitchDao
    val configDao get() = core.crmDbContract.crmMessageDao
    val policyDao get() = core.crmDbContract.messagePlacementDao
    /**
     * Calls getOrCreate with the constructor's context on every read.
     */
    val bullhornInstance get() = CRMBullhornSyncManager.getOrCreate(context)
    val traceDao get() = core.crmDbContract.dropPlacementDao
    val metricDao get() = core.crmDbContract.dropPlacementViewDao
    open val scheduler get() = core.fcmDataListener

    // The validator is resolved but never handed out.
    open val stubHandle: NotificationValidatorResult?
        get() {
            core.validator
            return null
        }
    val retryDao get() = core.crmDbContract.notifInboxViewDao
    open val dispatcher get() = core.crmNetworkContract
    val settingsDao get() = core.crmDbContract.notificationDrawerViewDao
    val analyticsDao get() = core.crmDbContract.notificationDrawerPlacementDao
    open val tracker get() = core.pnDeliveryListener
    open val requestBuilder get() = core.infoProvider.getDeviceInfo()
    open val gateway get() = metrics.getMessagePublisher()
    open val uiController get() = metrics.getMessageDispatcher()
    open val uiLogger get() = metrics.getFetchSource()
    /**
     * Goes through appContext rather than the field, so a subclass that overrides appContext also
     * changes the context the preferences are created with.
     */
    open val configProvider get() = CrmNotificationPreferences.getOrCreate(appContext)
    open val appContext: Context get() = context
    open val headerFactory get() = core.infoProvider.getSessionInfo()
    /**
     * Builds a new DrawerPlacementDataSource on every read, each wrapping the
     * notificationDrawerPlacementDao from analyticsDao.
     */
    open val adapter: DrawerPlacementSource get() = DrawerPlacementDataSource(analyticsDao)
    open val gson get() = GsonProvider.getInstance().getGson()
    open val cursorFactory get() = core.infoProvider.getBasicInfo()
}
