/*
 * Runs app startup work in two groups through the CancellableCall contract. execute starts
 * independent setup jobs as concurrent child coroutines and returns only when all of them have
 * finished. These jobs cover anchor initializers, dash, AppsFlyer, calendar time sync, device
 * state, keystore sync, ZennoVio refresh, device token reporting, analytics and upgrade tasks.
 * cancel makes four non-suspending setup calls in a fixed sequence: host config, device id attach,
 * session init and notifications. Nothing here orders one group against the other, and they share
 * only the injected collaborators and context.
 */
package app.startup

import android.content.Context
import analytics.AnalyticsLogger
import app.anchor.AnchorInitializerRunner
import app.calendar.sync.CalendarSyncer
import app.crashlytics.CrashReporter
import app.dash.DashLauncher
import app.deviceid.DeviceIdGenerator
import app.device3.DeviceInfoProvider
import app.device2.DeviceStateLoader
import app.sync6.SyncCoordinator
import app.network.calls.CancellableCall
import app.network7.HostConfig
import app.notification.NotificationInitializer
import app.upgrade.tasks.ContextProcessor
import appsflyer.AppsFlyerInitializer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zennovio.impl.ZennoVioRepository
import session.SessionHelper
import kotlin.coroutines.coroutineContext

class AppStartupInitializer(
    private val context: Context,

    private val userSessionHelper: SessionHelper,

    private val fetchKeystoreJob: SyncCoordinator,
    private val anchorAppInitializer: AnchorInitializerRunner,
    private val notificationInitializer: NotificationInitializer,
    private val analyticsLogger: AnalyticsLogger,
    private val dashInitializer: DashLauncher,

    private val calendarDbManager: CalendarSyncer,
    private val zennoVioRepository: ZennoVioRepository,
    private val upgradeTaskHandler: ContextProcessor,
    private val appsFlyerInitializer: AppsFlyerInitializer,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val crashlytics: CrashReporter,
    private val networkCommonConfig: HostConfig.ConfigSource,
) : CancellableCall {

    /**
     * withContext opens a child scope of the caller's context, so execute suspends until every
     * launched job completes. An exception in any job cancels its siblings and is rethrown from
     * execute. The order of the launch calls sets no order of completion.
     */
    override suspend fun execute() {
        withContext(coroutineContext) {
            launch { doNothing() }
            launch { upgradeTasks() }
            launch { initAnchorApp() }
            launch { initDash() }
            launch { initAppsFlyer() }
            launch { initCalendarDb() }
            launch { initAppContext() }
            launch { fetchKeystore() }
            launch { refreshZennoVio() }
            launch { reportDeviceToken() }
            launch { initAnalytics() }
        }
    }



    /**
     * Runs on the caller's thread in the written order, so host config is initialised before the
     * device id, session and notification setup that follow.
     */
    override fun cancel() {
        initNetworkConfig()
        initStorage()
        initUserSession()
        initNotifications()
    }

    private fun doNothing(){

    }
    private fun initNetworkConfig() {
        HostConfig.init(networkCommonConfig)
    }

    private fun initAnchorApp() {
        anchorAppInitializer.runInitializers()
    }

    private fun initDash() {
        dashInitializer.open()
    }

    private suspend fun initAppContext() {
        DeviceStateLoader.loadState(context)
    }

    private suspend fun fetchKeystore() {
        fetchKeystoreJob.checkAndSync()
    }

    private suspend fun initAppsFlyer() {
        appsFlyerInitializer.initialize()
    }

    private fun initStorage() {
        DeviceIdGenerator.attach(context)
    }

    private fun initUserSession() {
        userSessionHelper.init()
    }

    private suspend fun initAnalytics() {
        analyticsLogger.initialize()
    }

    private fun initNotifications() {
        notificationInitializer.initialize()
    }

    private suspend fun upgradeTasks(){
        upgradeTaskHandler.process()
    }

    private suspend fun initCalendarDb() {
        calendarDbManager.syncServerTime()
    }

    private suspend fun refreshZennoVio() {
        zennoVioRepository.syncZennoVio()
    }

    /**
     * The token is fetched before the reporter is called. If fetching throws, no token is set and
     * the failure reaches execute's scope.
     */
    private suspend fun reportDeviceToken() {
        crashlytics.setDeviceToken(
            deviceInfoProvider.fetchDeviceToken()
        )
    }
}
