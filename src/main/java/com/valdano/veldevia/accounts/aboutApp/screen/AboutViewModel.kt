/*
 * Backs the About screen: it logs a licenses-loaded event once per view model, and each fetch logs
 * its click event before suspending on the remote config for the URL.
 */
package com.valdano.veldevia.accounts.aboutApp.screen

import analytics.AccountsAnalyticsLogger
import app.remoteconfig.UserConfig
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel

class AboutViewModel(
    private val userConfig: UserConfig,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger,
) : BaseViewModel() {
    init {
        logLicensesLoaded()
    }

    private fun logLicensesLoaded() {
        accountsAnalyticsLogger.logEvent("ABOUT_APP_LICENSES_LOADED")
    }

    suspend fun fetchPrivacyPolicy(): String {
        accountsAnalyticsLogger.logEvent("ABOUT_APP_PRIVACY_POLICY_CLICKED")
        return userConfig.loadPrivacyPolicyUrl()
    }

    suspend fun fetchTermsAndConditions(): String {
        // The click is logged even if loading the URL then fails.
        accountsAnalyticsLogger.logEvent("ABOUT_APP_T&C_CLICKED")
        return userConfig.loadLoginTncUrl()
    }
}
