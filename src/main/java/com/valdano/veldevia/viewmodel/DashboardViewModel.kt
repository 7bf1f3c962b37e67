/*
 * Backs a dashboard screen. It exposes state for nav items, toolbar data, a profile image URL,
 * build expiry and announcement visibility, and passes UI events on to analytics, crash reporting
 * and deeplink handling. Construction starts the profile observation and asks the announcement
 * controller to show, so both run before any caller acts. The status flow is written only by the
 * profile collector, while toolbar state changes only through setToolbarData.
 */
package com.valdano.veldevia.viewmodel

import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsLogger
import android.content.Context
import app.announcement2.AnnouncementController
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import app.crashlytics.CrashReporter
import deeplink.DeeplinkHandler
import expiry.BatchConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import veldevia.dashboard.di.DashboardViewModel2
import app.profile3.ImageUrlBuilder
import app.ui.util.launchInLifecycleScope as launchInBackground
import calreno.CalreNo
import app.toolbar.ToolBarData
import toolbar.ToolbarDefaults
import user.UserRepository

class DashboardViewModel(
    private val context: Context,
    private val navItemProvider: DashboardViewModel2,
    private val accountAnalyticsLogger: AccountsAnalyticsLogger,
    private val calreNoLogger: CalreNo,
    private val sbAppAnalyticsLogger: AnalyticsLogger,
    private val userRepository: UserRepository,
    private val crashlytics: CrashReporter,
    private val buildExpiryInitialization: BatchConfig,
    private val announcementInitialization: AnnouncementController,
    private val deeplinkHandler: DeeplinkHandler,
) : BaseViewModel() {

    /**
     * Holds the URL built from the profile image id and stays null until a profile with personal
     * details arrives.
     */
    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status

    val navItems = navItemProvider.statesFlow
    /**
     * Read once at construction, unlike navItems, which keeps following the provider's flow.
     */
    val bottomBarItems = navItemProvider.resolveCurrentState()

    /**
     * Starts from ToolbarDefaults until setToolbarData replaces it.
     */
    private val _toolbarState = MutableStateFlow(ToolBarData(ToolbarDefaults))
    val toolbarState: StateFlow<ToolBarData> = _toolbarState

    val buildExpiryFlow = buildExpiryInitialization.expiryFlow()

    val announcementFlow = announcementInitialization.visible

    init {
        observeToolbar()
        initAnnouncements()
    }

    private fun observeToolbar(): Job {
        return launchInLifecycle {
            // Profiles lacking profileData or personalDetails are dropped by mapNotNull, so status
            // keeps its last URL. collectLatest cancels an unfinished build when a newer profile
            // arrives.
            userRepository.observeProfile().mapNotNull { it.profileData?.personalDetails }.collectLatest { personalDetails ->
                _status.value =
                    ImageUrlBuilder.buildUrl(
                        personalDetails.profileImageId
                    )
            }
        }
    }

    private fun initAnnouncements() {
        announcementInitialization.show(
            appVersion = 49
        )
    }

    /**
     * Results reach observers through navItems, not through the returned Job.
     */
    fun loadNavItems(): Job {
        return launchInLifecycle {
            navItemProvider.refresh()
        }
    }

    fun logAccountClicked() {
        accountAnalyticsLogger.logEvent(
            eventId = "ACCOUNT_CLICKED"
        )
    }

    fun logTabSwitch(fromTab: String, toTab: String): Job {
        // Launches through launchInLifecycleScope under an alias, unlike the other launches in
        // this class.
        return launchInBackground {
            sbAppAnalyticsLogger.logTabSwitch(
                from = fromTab,
                to = toTab
            )
        }
    }

    fun logError(
        e: Exception
    ) {
        crashlytics.recordException(e)
    }

    fun logSearchClicked(source: String) {
        // Each event carries the caller's source plus a fixed sourceWatchlistName.
        calreNoLogger.log<String>(
            "SEARCH_CLICKED"
        ) {
            put("source", source)
            put("sourceWatchlistName", "globalSearch")
        }
    }

    fun onAnnouncementDismissed() {
        announcementInitialization.hide()
    }

    /**
     * Nothing happens if buildDeeplinkIntent returns null. Otherwise the intent is passed to the
     * handler with fromAirship set to true.
     */
    fun openDeeplink(deeplink: String) {
        launchInLifecycle {
            buildDeeplinkIntent(
                context = context,
                deeplink = deeplink
            )?.let {
                deeplinkHandler.handleIntent(
                    intent = it,
                    fromAirship = true
                )
            }
        }
    }

    /**
     * Replaces the whole toolbar state without merging it with the previous value.
     */
    fun setToolbarData(toolbarData: ToolBarData) {
        _toolbarState.value = toolbarData
    }
}
