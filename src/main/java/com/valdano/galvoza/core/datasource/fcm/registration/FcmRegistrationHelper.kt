/*
 * Decides when the device's FCM token has to be registered again, performs the registration and
 * reports each attempt to analytics. checkAndRegisterFCMTokenIfNeeded runs in the background: if
 * the checks say so, it forces a registration; otherwise it fetches the current token and
 * registers only when that token differs from the stored one. Forced registration first clears the
 * stored token and writes it back only after the backend accepts it. On success it also saves the
 * app version code, so the stored token and version together mark the last successful
 * registration.
 */
package com.valdano.galvoza.core.datasource.fcm.registration

import android.content.Context
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreference
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import app.notify.AnalyticsContract
import app.notify.NetworkClient
import app.thread.TaskExecutor
import kotlinx.coroutines.launch
import com.google.android.gms.common.GoogleApiAvailability
import app.core2.CoreModule

class FcmRegistrationHelper constructor(
    private val context: Context, configProvider: CrmNotificationPreferences,
    private val analyticsManagerContract: AnalyticsContract,
    private val networkContract: NetworkClient,
    private val fcmRepository: FCMRepository
) {

    /**
     * Holds the last registered token and app version code, which both the checks and the
     * registration read and write.
     */
    private val configStore: CrmNotificationPreference = configProvider.preferences

    /**
     * Returns at once; all work runs in a coroutine on the heavy-task scope.
     */
    fun checkAndRegisterFCMTokenIfNeeded() {
        TaskExecutor.heavyTaskScope.launch {

            var shouldRegister = false
            checkCanAndShouldRegister(context).apply {
                if (this) {
                    shouldRegister = this
                }
            }
            if (shouldRegister) {
                // The no-argument overload checks Play Services before fetching a token.
                forceRegisterFCM()
                return@launch
            }

            // If the token cannot be fetched, this run ends with nothing stored or sent.
            val token: String = fcmRepository.fetchFcmToken() ?: return@launch

            if (isTokenChanged(token)) {
                CoreModule.instance.debug("forceRegisterGCM() called as token is changed")
                forceRegisterFCM(token)
            }
        }

    }

    /**
     * A false result does not end the caller's flow: the caller still fetches a fresh token and
     * compares it with the stored one.
     */
    private suspend fun checkCanAndShouldRegister(context: Context): Boolean {

        if (!networkContract.isSupported(context)) {
            CoreModule.instance.debug("Device is not online. No point trying GCM registration")
            return false
        }

        // GCM Registration was not complete. So definitely retry
        if (configStore.getFcmToken().isNullOrEmpty()) {
            CoreModule.instance.debug("GCM Registration was not complete before. Reattempt")
            return true
        }

        // Checking if app was upgraded.
        val lastAppVersion = configStore.getLastFcmTokenAppVersion()
        // Example: a stored version code of 41 and an installed code of 42 give true, so the app
        // re-registers after an upgrade.
        if (GalvozaUtils.getAppVersionCode(context) > lastAppVersion) {
            CoreModule.instance.debug("App was upgraded. Advising fresh registration.")
            return true
        }
        // Ok so everything seems to be almost fine; GCM Registration was already done especially for the particular installed app
        // Lets just check if current GCM token is available. If not, reschedule it
        if (!configStore.getFcmToken().isNullOrEmpty()) {
            CoreModule.instance.debug("GCM Registration was already complete. Skipping it...")
            return false
        }
        if (!isPlayServicesAvailable(context)) {
            CoreModule.instance.info("Play Services are not available")
            return false
        }
        return true
    }

    private fun isPlayServicesAvailable(context: Context): Boolean {
        val resultCode: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // 0 means the Play Services are available
        if (resultCode == 0) {
            return true
        } else {
            CoreModule.instance.debug("Play Services are not available: $resultCode")
            return false
        }
    }

    private suspend fun isTokenChanged(token: String): Boolean {
        // An empty stored token differs from any non-empty fetched token, so that case counts as
        // changed.
        return token != configStore.getFcmToken()
    }

    private fun trackGcmRegistration(status: String, token: String) {
        val eventMetaData = HashMap<String, Any?>()
        eventMetaData["gcmToken"] = token
        // The status values used are "initiated", "success" and "failure", all sent with the token
        // as metadata.
        analyticsManagerContract.sendEvent("GCM_REGISTRATION", status, eventMetaData, false)
    }

    /**
     * Passing null makes this fetch the token itself. If that fetch fails, it returns before any
     * analytics are sent and leaves the stored token empty.
     */
    suspend fun forceRegisterFCM(token: String?) {
        CoreModule.instance.debug("forceRegisterGCM(token) called, token=$token")
        // Clearing the token first means a failed or interrupted attempt leaves it empty, and an
        // empty token makes the next check ask for registration again.
        configStore.putFcmToken("")
        val currentToken = token ?: fcmRepository.fetchFcmToken() ?: return
        trackGcmRegistration("initiated", currentToken)
        if (fcmRepository.registerDevice2(currentToken)) {
            CoreModule.instance.debug("device register successful")
            configStore.putFcmToken(currentToken)
            // Stores the version that the upgrade comparison in checkCanAndShouldRegister will
            // use.
            configStore.putLastFcmTokenAppVersion(GalvozaUtils.getAppVersionCode(context))
            trackGcmRegistration("success", currentToken)
        } else {
            CoreModule.instance.debug("device register failed")
            trackGcmRegistration("failure", currentToken)
        }
    }

    suspend fun forceRegisterFCM() {
        CoreModule.instance.debug("forceRegisterGCM() called")
        configStore.putFcmToken("")
        // Without Play Services it returns after clearing the token and never fetches one.
        if (!isPlayServicesAvailable(context)) return
        forceRegisterFCM(null)
    }
}
