/*
 * Reacts to user session changes. Login and logout both force a fresh FCM registration, while an
 * account swap only runs the CRM database cleanup and does not touch FCM. The context is passed
 * down but none of the handlers use it.
 */
package com.valdano.galvoza.core.anchor.callbacks

import android.content.Context
import com.valdano.galvoza.api.UserLoginState
import com.valdano.galvoza.core.datasource.db.CRMDBCleanupHelper
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper

class CRMUserStateReceiver constructor(
    private val fcmRegistrationHelper: FcmRegistrationHelper,
    private val crmDBCleanupHelper: CRMDBCleanupHelper
) {

    suspend fun onUserStateChanged(context: Context, userStateType: UserLoginState) {
        when(userStateType) {
            UserLoginState.LOGIN -> handleLogin(context)
            UserLoginState.LOGOUT -> handleLogout(context)
            UserLoginState.SWAPPED -> handleSwapped(context)
        }
    }

    private suspend fun handleLogin(context: Context) {
        refreshFcmRegistration(context)
    }

    private suspend fun handleLogout(context: Context) {
        refreshFcmRegistration(context)
    }

    /**
     * A swap clears stored CRM data for the previous user but leaves the FCM registration as it
     * was.
     */
    private suspend fun handleSwapped(context: Context) {
        crmDBCleanupHelper.performCleanupOnUserSwapped()
    }

    /**
     * Always forces registration instead of checking first, unlike the start-up path, which calls
     * checkAndRegisterFCMTokenIfNeeded.
     */
    private suspend fun refreshFcmRegistration(context: Context) {
        fcmRegistrationHelper.forceRegisterFCM()
    }
}
