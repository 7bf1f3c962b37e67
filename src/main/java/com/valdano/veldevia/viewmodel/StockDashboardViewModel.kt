/*
 * Tracks session endings and pending deeplinks for a dashboard screen. Collectors started in init
 * watch the session helper and publish a session-end reason through dashboardStateFlow. The view
 * model registers itself with the deeplink handler at the same time and unregisters in onCleared.
 * Through that callback, the handler reports pending deeplinks (setPendingDeeplink) and loading
 * (showLoading). combinedStateFlow releases a pending deeplink only after refreshDashboard has set
 * the busy flag, and handleDeeplink clears the pending value once it logs the open.
 */
package com.valdano.veldevia.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.crashlytics.CrashReporter
import app.deeplink.DeepLinks
import app.notification3.IntentActionListener
import app.ui.util.launchInLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import deeplink.DeeplinkCallback
import deeplink.DeeplinkHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import session.SessionHelper
import veldevia.dashboard.di.SessionEndReason

class StockDashboardViewModel(
    private val crashlytics: CrashReporter,
    private val sessionHelper: SessionHelper,
    private val deeplinkHandler: DeeplinkHandler,
    private val applicationAnalyticsLogger: AnalyticsLogger,
    private val notificationProcessor: IntentActionListener,
) : BaseViewModel(), DeeplinkCallback {

    /**
     * Gate for combinedStateFlow; only refreshDashboard writes it, always to true.
     */
    private val busyState = MutableStateFlow(false)

    // ===== Dashboard state =====
    private val dashboardState =
        MutableStateFlow(SessionEndReason.IDLE)

    val dashboardStateFlow: StateFlow<SessionEndReason> = dashboardState

    // ===== Pending deeplink =====
    private val deeplinkState =
        MutableStateFlow<Pair<Intent?, Boolean>>(null to false)

    /**
     * The filter drops every pair while busy is false, and map keeps only the pending (intent,
     * internal) pair. For example, setPendingDeeplink(i, true) followed by refreshDashboard makes
     * this flow emit (i, true). Upstream is collected only while there are subscribers.
     */
    val combinedStateFlow: StateFlow<Pair<Intent?, Boolean>> =
        combine(deeplinkState, busyState) { data, busy ->
            data to busy
        }
            .filter { it.second }
            .map { it.first }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null to false
            )

    // ===== Loading =====
    private val refreshState = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshState

    /**
     * Collectors start before the callback is registered, so session events are watched before any
     * deeplink arrives.
     */
    init {
        startBackgroundCollectors()
        addDeeplinkCallback(true)
    }

    private fun processNotification(intent: Intent) {
        notificationProcessor.onIntent(intent)
    }

    /**
     * With delayed true, the block runs 150 ms later inside the lifecycle-bound job; otherwise it
     * runs at once within that job.
     */
    private fun launchDelayed(delayed: Boolean, block: () -> Unit): Job {
        return launchInLifecycle {
            if (!delayed) block()
            else { delay(150); block() }
        }
    }

    private fun addDeeplinkCallback(add: Boolean) = if (add) deeplinkHandler.addCallback(this) else deeplinkHandler.removeCallback(this)

    private fun startBackgroundCollectors() {
        // Session events: only a signed-in state (1) that turns 0 ends a session; the 0s written
        // at start and while signing in (the login screen writes 0) end none.
        viewModelScope.launch {
            // Holds whether the previous event was 1, so a 0 can be matched against it.
            var signedIn = false
            sessionHelper
                .sessionState()
                .collectLatest { event ->
                    if (event == 0) {
                        // The session must also be invalid. For example, events 1 then 0 with an
                        // invalid session give LOGOUT, while 0 then 0 give nothing.
                        if (signedIn && !sessionHelper.isSessionValid()) {
                            setDashboardState(SessionEndReason.LOGOUT)
                        }
                    }
                    signedIn = event == 1
                }
        }

        viewModelScope.launch {
            sessionHelper.whenTokenExpired {
                setDashboardState(SessionEndReason.TOKEN_EXPIRED)
            }
        }
    }

    private fun trackDeeplinkOpen(deeplink: String, internal: Boolean) {
        applicationAnalyticsLogger.logDeeplinkOpen(deeplink, internal)
        // Clears the pending deeplink. If busy is already true, combinedStateFlow then emits
        // (null, false) in place of the handled intent.
        deeplinkState.value = null to false
    }

    private fun setDashboardState(sessionEndReason: SessionEndReason) {
        dashboardState.value = sessionEndReason
    }

    fun processIntent(intent: Intent, internal: Boolean): Job = launchInLifecycle {
        // process notification
        processNotification(intent)

        // Handle deeplink
        deeplinkHandler.handleIntent(intent, false, internal)
    }

    fun logException(e: Exception) {
        crashlytics.recordException(e)
    }

    override fun showLoading() {
        refreshState.value = true
    }

    override fun setPendingDeeplink(intent: Intent, internal: Boolean) {
        deeplinkState.value = intent to internal
    }

    fun refreshDashboard() {
        launchInLifecycle { busyState.emit(true) }
    }

    fun dismissRefreshing() {
        launchInLifecycle { refreshState.value = false }
    }

    fun handleDeeplink(deeplink: Intent, delayed: Boolean, targetIntent: Intent?, controller: NavHostController?) {
        try {
            // Replaces the intent's data with the URI held in deep_link_value when present; a
            // parsing exception leaves the data unchanged.
            deeplink.data?.getQueryParameter("deep_link_value")?.let { uri ->
                deeplink.data = Uri.parse(uri)
            }
        } catch (e: Exception) {
            // Keep the original data
        }

        val targetName = controller?.currentDestination?.route
        val defaultIntent = DeepLinks.deeplinkUris.first()
        // With no current route, the target intent is pointed at the first registered deeplink
        // URI.
        if (targetName == null && targetIntent != null) {
            targetIntent.data = defaultIntent
        }

        // An intent with no data is neither logged nor navigated.
        val uri = deeplink.data ?: return
        val internal = deeplink.getBooleanExtra("deeplink_internal", false)

        trackDeeplinkOpen(uri.toString(), internal)

        // A supported URI whose path starts with the current route stays where it is; otherwise
        // the back stack is popped to DeepLinks.route, which is kept. For example, route "/a" and
        // path "/a/b" match. A handleable but unsupported URI is navigated to, after 150 ms if
        // delayed.
        if (DeepLinks.canHandle(controller, uri)) {
            if (DeepLinks.isSupported(uri)) {
                val scheme =
                    controller?.currentBackStackEntry?.destination?.route
                val pathMatch = scheme?.let { s -> uri.path?.startsWith(s) } ?: false
                if (!pathMatch && controller != null) {
                    controller.popBackStack(DeepLinks.route, false)
                }
            } else {
                launchDelayed(delayed) {
                    controller?.navigate(uri)
                }
            }
        }

    }

    /**
     * A StateFlow skips equal values, so resetting to IDLE lets the same end reason be published
     * again later.
     */
    fun resetDashboardState() {
        dashboardState.value = SessionEndReason.IDLE
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the handler no longer calls back into the cleared view model.
        addDeeplinkCallback(false)
    }
}
