/*
 * Decides whether to show an announcement and exposes the decision as a boolean state flow. start
 * records the app version and the scope used for showing, then collects config models on a
 * background scope. Each model must pass the type, time-window, version-targeting and frequency
 * checks, in that order. A model that passes waits for a signed-in session, bumps the stored show
 * count and last-shown time, and sets the visible flag, which only hide clears. Models are handled
 * one at a time, so a pending sign-in wait delays the handling of later models.
 */
package app.announcement2

import announcement.AnnouncementConfigModel
import announcement.AnnouncementTargeting
import announcement.AnnouncementType
import announcement.Duration
import announcement.Meta
import app.announcement.AnnouncementConfig
import app.thread.TaskExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import server.time.ServerTimeSource
import session.SessionHelper

class AnnouncementEvaluator(
    private val announcementConfig: AnnouncementConfig,
    private val serverTime: ServerTimeSource,
    private val userSession: SessionHelper
) {
    /**
     * Stays -1 until start or setAppVersion sets it, and the targeting bounds compare against it.
     */
    private var appVersion = -1
    private val mutableVisible = MutableStateFlow(false)
    val visibleState: StateFlow<Boolean> = mutableVisible.asStateFlow()

    /**
     * Set by start; showWithRetries launches into it, so start must run before any model reaches
     * the show step.
     */
    private lateinit var _announcementCoroutineScope: CoroutineScope
    private var collectJob: Job? = null

    /**
     * A null model, a null type or an unknown type drops the model without any state change.
     */
    private suspend fun onAnnouncementReceived(model: AnnouncementConfigModel?) {
        val type = model?.type ?: return
        if (!isKnownType(type)) return

        val duration = model.meta?.duration
        if (!isWithinTimeWindow(duration)) return

        // Sprawdzanie targetingu
        if (!isTargetingMatch(model.meta?.version)) return

        // Sprawdzanie limitów wyświetleń i interwału
        if (!hasReachedFrequencyCap(model.meta)) return

        // Jeśli wszystkie warunki spełnione — pokazujemy
        showWithRetries()
    }

    /**
     * A null interval puts no minimum spacing between shows. The interval is in the units of
     * serverTime.getServerTime(), which is also what gets saved as last shown.
     */
    private suspend fun hasDelayElapsed(currentTime: Long, delay: Long?): Boolean {
        if (delay == null) return true
        val lastShown = announcementConfig.getLastShownTime()
        // For example, with lastShown 7000 and delay 3000 the announcement may show again from
        // time 10000 onward.
        return currentTime - lastShown >= delay
    }

    private fun isTargetingMatch(target: AnnouncementTargeting?): Boolean {
        // Missing targeting or a missing Android block means the announcement is never shown.
        if (target == null) return false

        val androidTarget = target.androidVersion ?: return false
        if (androidTarget.blacklistVersion.contains(appVersion)) return false

        // Both bounds are inclusive: min 10 and max 20 admit versions 10 and 20 but reject 21.
        if (androidTarget.min != null && appVersion < androidTarget.min) return false
        if (androidTarget.max != null && appVersion > androidTarget.max) return false

        return true
    }

    private suspend fun isWithinTimeWindow(duration: Duration?): Boolean {
        // The start of the window is inclusive and the end is exclusive.
        duration ?: return true
        val serverTime = serverTime.getServerTime()
        return serverTime >= duration.start && serverTime < duration.end
    }

    private fun isKnownType(type: String): Boolean {
        return AnnouncementType.fromValue(type) != AnnouncementType.UNKNOWN
    }

    /**
     * Returns true when showing is still allowed: the saved count is below maxCount and the
     * interval has elapsed. Null meta blocks showing. With maxCount 3 and 3 saved shows, it
     * returns false.
     */
    private suspend fun hasReachedFrequencyCap(meta: Meta?): Boolean {
        meta ?: return false

        val shownCount = announcementConfig.getCount()
        val now = serverTime.getServerTime()
        if (shownCount >= meta.maxCount) return false

        if (!hasDelayElapsed(now, meta.interval)) return false

        return true
    }

    /**
     * Checks sign-in up to 151 times, 1.5 s apart (about 225 s in all), resuming with true once
     * shown or false after the last failed check.
     */
    private suspend fun showWithRetries(retryCount: Int = 0): Boolean = suspendCoroutine { continuation ->
        _announcementCoroutineScope.launch {
            if (userSession.isSignedIn()) {
                // The count and last-shown time are saved before the flag turns on, so the
                // frequency checks on the next model already see this show.
                val count = announcementConfig.getCount() + 1
                announcementConfig.saveCount(count)

                val now = serverTime.getServerTime()
                announcementConfig.saveLastShownTime(now)

                mutableVisible.value = true
                continuation.resume(true)
            } else if (retryCount < 150) {
                // Ponawiamy, dopóki użytkownik nie jest zalogowany
                delay(1500L)
                continuation.resume(showWithRetries(retryCount + 1))
            } else {
                continuation.resume(false)
            }
        }
    }

    fun start(appVersion: Int, announcementCoroutineScope: CoroutineScope = TaskExecutor.mainScope) {
        setAppVersion(appVersion)
        this._announcementCoroutineScope = announcementCoroutineScope

        // Cancelling the previous collection keeps at most one collector running.
        collectJob?.cancel()
        collectJob = TaskExecutor.heavyTaskScope.launch {
            collectAnnouncements()
        }
    }

    /**
     * Clears only the flag; the stored count and last-shown time remain.
     */
    fun hide() {
        mutableVisible.value = false
    }

    suspend fun collectAnnouncements() {
        announcementConfig.observeConfigModel().collect { onAnnouncementReceived(it) }
    }

    fun setAppVersion(appVersion: Int) {
        this.appVersion = appVersion
    }
}
