/*
 * Logs a fixed analytics event for each of two moments, the screen loading and the change-PIN tap,
 * and keeps no other state.
 */
package com.valdano.veldevia.accounts.security.viewmodel

import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import analytics.AccountsAnalyticsLogger

class SecurityViewModel(
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger
) : BaseViewModel() {

    fun onChangePinClicked() {
        accountsAnalyticsLogger.logEvent("PIN_SECURITY_CHANGE_PIN_CLICKED")
    }

    fun onScreenLoaded() {
        accountsAnalyticsLogger.logEvent("PIN_SECURITY_LOADED")
    }

}
