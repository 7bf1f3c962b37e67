/*
 * Backs the help screen. It logs analytics events for page load and button taps, supplies the
 * contact-us URL, and reports through events when no email client could be opened. The load event
 * fires once, from init, when the view model is created.
 */
package com.valdano.veldevia.accounts.help.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics.AccountsAnalyticsLogger
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.sendEmail
import app.crashlytics.CrashReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.remoteconfig.UserConfig
import resources.R
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus

class HelpViewModel(
    private val context: Context,
    private val userConfig: UserConfig,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger,
    private val crashlytics: CrashReporter
) : BaseViewModel() {
    val events = MutableSharedFlow<SnackBarMessage>()

    init {
        logHelpLoaded()
    }

    private fun logHelpLoaded() {
        accountsAnalyticsLogger.logEvent("HELP_LOADED")
    }

    /**
     * Logs the FAQ click before suspending on the config load, so the event is recorded even if
     * loading throws.
     */
    suspend fun fetchUserConfig(): String {
        logFaqClicked()
        return userConfig.loadContactUsUrl()
    }

    fun logFaqClicked() {
        accountsAnalyticsLogger.logEvent("HELP_FAQ_CLICKED")
    }

    fun logScoresClicked() {
        accountsAnalyticsLogger.logEvent("HELP_SCORES_CLICKED")
    }

    fun sendSupportMail(context: Context, mailList: Array<String>) {
        val result = sendEmail(context, mailList, crashlytics)
        // A snackbar is emitted only when sendEmail returns false. Events has no replay, so with
        // no active collector the message is lost.
        if (!result) {
            viewModelScope.launch {
                val message = SnackBarMessage(
                    ResultStatus.Error,
                    resourceProvider.getString(R.string.email_client_not_found)
                )
                events.emit(message)
            }
        }
    }
}
