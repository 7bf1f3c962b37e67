/*
 * Routes app lifecycle events to CRM work. APP_STARTED checks the FCM token, runs the forward sync
 * through CRMSyncAnchorConsumer and then clears kept tray notifications. APP_BG_AWAKE only starts
 * the scheduled sync, and every other event is ignored. The sync consumer also runs its own
 * cleanup, so an app start calls processDismissal twice, once with each class name as trigger
 * source.
 */
package com.valdano.galvoza.core.anchor.callbacks

import com.valdano.galvoza.core.anchor.callbacks.PNScheduleSyncConsumer as PnScheduleSyncConsumer

import android.content.Context
import app.core2.CoreModule
import com.valdano.galvoza.api.AppLifecycleEvent
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper
import com.valdano.galvoza.core.dismissal.NotificationCleanupProcessor
import dagger.Lazy

class CRMApplicationStateReceiver constructor(
    private val pnScheduleSyncConsumer: PnScheduleSyncConsumer,
    private val syncConsumer: CRMSyncAnchorConsumer,
    private val notificationCleanupProcessor: NotificationCleanupProcessor,
) {
    /**
     * The simple class name is passed to processDismissal to tag where the cleanup came from.
     */
    private val triggerSource = CRMApplicationStateReceiver::class.java.simpleName

    /**
     * Must be assigned before an APP_STARTED event is handled, or the access throws
     * UninitializedPropertyAccessException. Lazy delays creating the helper until get() is first
     * called.
     */
    lateinit var fcmRegistrationHelper: Lazy<FcmRegistrationHelper>

    suspend fun handleAppState(context: Context, appstateType: AppLifecycleEvent) {
        when (appstateType) {
            AppLifecycleEvent.APP_STARTED -> acbOnApplicationStarted(context)
            AppLifecycleEvent.APP_BG_AWAKE -> pnScheduleSyncConsumer.initiateSync(context)
            else -> {}
        }
    }

    /**
     * The token check runs before the sync, and the cleanup runs after it has returned.
     */
    private suspend fun acbOnApplicationStarted(context: Context) {
        CoreModule.instance.debug("acbOnAppSessionChanged: checkAndRegisterFCMTokenIfNeeded")
        fcmRegistrationHelper.get().checkAndRegisterFCMTokenIfNeeded()
        syncConsumer.initiateSync(context)
        //Clear the kept tray notifications
        notificationCleanupProcessor.processDismissal(triggerSource)
    }
}
