package app.session

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.dash2.DashInitializer
import app.launch3.AppLaunchTracker
import app.launch3.FlowTracker
import app.lazy.SuspendLazy
import app.logging.DebugLogger.log
import app.logging.DebugLogger.logError
import app.metrics.GaugeManager
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.TraceMetric
import app.sink.MetricsSink
import app.threads.BoundedThreadPool
import app.threads.BoundedThreadPool as ScopeProvider
import app.timer.FlowFactory.createFlow
import app.timer.PerfConstants.EventSuffix
import app.timer.PerfConstants.OnCreateState
import app.timer.PerfConstants.StartupTemperature
import app.timer.PerfConstants.TraceName
import app.timer.PerfConstants.TraceType
import app.timer.Timer2
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.provider.DashProvider
import brivoria.UiFrameCollector
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Observe and notify clients of changes to the application state.
 */
class AppStateNotifier private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Starts true and is cleared by the first foreground transition's coroutine, which uses it to
     * tell the first launch apart from later returns from background.
     */
    private var isAppLaunch: Boolean = true

    fun isFirstLaunch(): Boolean = isAppLaunch

    /**
     * Set each time the app moves from no resumed activities to one. It is the start of a
     * foreground session and the end of the background session before it.
     */
    private var foregroundStartTime: Timer2? = null
    /**
     * Refreshed on every activity stop, so when the last resumed activity stops it holds that stop
     * time.
     */
    private var foregroundEndTime: Timer2? = null
    var appState: ApplicationProcessState = ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN
        private set
    /**
     * Screen traces are opened in onActivityStarted and closed in finishScreenTrace. The weak keys
     * mean an entry does not keep a destroyed activity in memory.
     */
    private val pendingScreenTraces = WeakHashMap<Activity, TraceMetric>()
    private val activityStartTimes = WeakHashMap<Activity, Timer2>()
    /**
     * -1 means no activity has been created yet, and the first onActivityCreated turns it into 1.
     * Each destroy lowers it, and reaching zero or below triggers shutdown of launch and gauge
     * tracking.
     */
    private var createdActivityCount: Int = -1
    /**
     * Holds the value of appState at construction and changes only through setAppState.
     */
    val appStateFlow = MutableStateFlow(appState)
    /**
     * Start time of the most recently started traced activity. finishScreenTrace uses it when an
     * activity has no entry of its own in activityStartTimes.
     */
    private var activityStartTime = createFlow()
    var startupType: StartupTemperature = StartupTemperature.UNKNOWN
        private set

    /**
     * Cumulative frame totals recorded at the last screen trace that counted new frames, keyed by
     * the same suffix strings the collector uses. Each trace reports only the difference from
     * these totals.
     */
    private var previousFrameCounts = HashMap<String, Long>()

    // Activities that are currently resumed
    private val resumedActivities = WeakHashMap<Activity, Boolean>()

    // Saved-state flag and onCreate state, used to classify the startup type
    private var hasSavedState = true
    private var startupState = OnCreateState.UNINITIALIZED

    /**
     * Guards registerCallbacks so the lifecycle callbacks are added at most once, even with
     * repeated or concurrent calls.
     */
    private var callbacksRegistered = AtomicBoolean(false)

    /**
     * The companion supplies the shared instance through SuspendLazy, which is given the private
     * constructor.
     */
    companion object : SuspendLazy<AppStateNotifier>({ AppStateNotifier() }) {
        // Builds the screen-trace name from the activity's class name. If the name starts with the
        // configured trim prefix, everything after that prefix is kept, so
        // "com.example.ui.MainActivity" with prefix "com.example." gives "ui.MainActivity".
        // Otherwise, or when no prefix is configured, only the part after the last dot is kept,
        // giving "MainActivity".
        fun getActivityName(activity: Activity): String {
            val fullName = activity.javaClass.name
            val trimAfterString = PerfConfigStore.screenTraceTrimAfterPrefix
            return if (fullName.startsWith(trimAfterString) && trimAfterString != "") {
                fullName.substringAfter(trimAfterString)
            } else {
                fullName.substringAfterLast(".")
            }
        }
    }

    init {
        // Frame collection starts once, when the single instance is built.
        UiFrameCollector.start()
    }

    /**
     * A screen trace needs the frame collector to be enabled and the activity's manifest entry to
     * be hardware accelerated. If the activity info lookup throws, the activity is treated as
     * unsupported.
     */
    private fun supportsFrameMetrics(activity: Activity): Boolean {
        try {
            val activityInfo = activity.packageManager.getActivityInfo(activity.componentName, 0)
            val hasHardwareAccelerated = activityInfo.flags and ActivityInfo.FLAG_HARDWARE_ACCELERATED != 0
            log { "hasFrameMetricsAggregator : ${UiFrameCollector.isEnabled()}, hardware acc : $hasHardwareAccelerated" }
            return UiFrameCollector.isEnabled() && hasHardwareAccelerated
        } catch (e: Exception) {
            logError { "Unable to extract info for ${activity.javaClass.simpleName}, it might be an alias" }
            return false
        }
    }

    /**
     * The collector's counters are cumulative, so this step records only the frames since the last
     * counted trace. For example, if the stored total is 100 and the current total is 160, the
     * trace gets 60. If the total has not grown, no frame counters are added and the stored totals
     * stay as they are.
     */
    private suspend fun sendScreenTrace(metric: TraceMetric) {
        val frameMetrics = UiFrameCollector.getFrameMetrics()

        val totalFrames = frameMetrics[EventSuffix.FRAMES_TOTAL.value] ?: 0L
        val slowFrames = frameMetrics[EventSuffix.FRAMES_SLOW.value] ?: 0L
        val frozenFrames = frameMetrics[EventSuffix.FRAMES_FROZEN.value] ?: 0L

        // for each activity, calculate frames that have been rendered since last run.
        val previousTotal = previousFrameCounts[EventSuffix.FRAMES_TOTAL.value] ?: 0L
        if (totalFrames > previousTotal) {
            metric.putCounter(EventSuffix.FRAMES_TOTAL.value, totalFrames - previousTotal)
            val previousSlow = previousFrameCounts[EventSuffix.FRAMES_SLOW.value] ?: 0L
            // Slow and frozen counts are only added when they have not dropped below the stored
            // values, so a counter is never negative.
            if (slowFrames >= previousSlow) {
                metric.putCounter(EventSuffix.FRAMES_SLOW.value, slowFrames - previousSlow)
            }
            val previousFrozen = previousFrameCounts[EventSuffix.FRAMES_FROZEN.value] ?: 0L
            if (frozenFrames >= previousFrozen) {
                metric.putCounter(EventSuffix.FRAMES_FROZEN.value, frozenFrames - previousFrozen)
            }

            // finally update the previous frame counts
            previousFrameCounts[EventSuffix.FRAMES_TOTAL.value] = totalFrames
            previousFrameCounts[EventSuffix.FRAMES_SLOW.value] = slowFrames
            previousFrameCounts[EventSuffix.FRAMES_FROZEN.value] = frozenFrames
        }

        log {
            "sendScreenTrace name: ${metric.name}, totalFrames: ${
                metric.counters[EventSuffix.FRAMES_TOTAL.toString()]
            }, slowFrames:${
                metric.counters[EventSuffix.FRAMES_SLOW.toString()]
            }, frozenFrames:${
                metric.counters[EventSuffix.FRAMES_FROZEN.toString()]
            }"
        }

        // The type is set just before sending, and the metric is tagged with the app state at the
        // moment it is sent.
        metric.metricType = TraceType.SCREEN_TRACE
        // The duration is set in finishScreenTrace from this activity's own start time.
        MetricsSink.getInstance().send(metric, appState)
    }

    /**
     * Called from onActivityStopped. It returns early when the activity has no pending trace, for
     * example when performance monitoring was off at start.
     */
    private fun finishScreenTrace(activity: Activity) {
        log { "Sending screen trace for ${activity.localClassName}" }
        if (!pendingScreenTraces.containsKey(activity)) {
            return
        }

        // grab reference to screen trace for this activity
        val metric = pendingScreenTraces[activity] ?: return

        // remove activity reference
        pendingScreenTraces.remove(activity)
        // The duration is measured here, on the calling thread, so it runs to the stop time and
        // not to whenever the background send happens.
        val startTime = activityStartTimes.remove(activity) ?: activityStartTime
        metric.updateDurationMs(startTime.getMillisBetween(createFlow()))
        // The activity is detached from frame collection before the counters are read in the
        // coroutine.
        UiFrameCollector.removeActivity(activity)
        // collect frame counters and send the trace in the background
        BoundedThreadPool.scope.launch {
            sendScreenTrace(metric)
        }
    }

    /**
     * @param context this param is only used for getting the application instance.
     */
    fun registerCallbacks(context: Context) {
        // Only the first call registers. The flag is set even when the application context is not
        // an Application.
        if (callbacksRegistered.compareAndSet(false, true)) {
            val appContext: Any = context.applicationContext
            if (appContext is Application) {
                appContext.registerActivityLifecycleCallbacks(this)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log {
            "AppStateNotifier ${activity.localClassName} onActivityCreated"
        }

        // Only the first creation after launch or after a return to background classifies the
        // startup. The reset to UNINITIALIZED in onActivityStopped reopens it.
        if (startupState == OnCreateState.UNINITIALIZED) {
            if (savedInstanceState != null) {
                log {
                    "AppStateNotifier1 test ${activity.localClassName} onActivityCreated Non-null savedInstanceState"
                }
                // The flag is read from the key that onActivitySaveInstanceState writes. It
                // reports whether the saved state was written while the app still had a saved
                // state, and together with the non-null bundle it chooses WARM_COLD or WARM.
                getInstance().updateStartupState(
                    hasSavedState = savedInstanceState.getBoolean("_ipcn"),
                    onCreateState = OnCreateState.ON_CREATE_WITH_NON_NULL_SAVED_INSTANCE
                )
            } else {
                log {
                    "AppStateNotifier1 test ${activity.localClassName} onActivityCreated null savedInstanceState"
                }
                getInstance().updateStartupState(onCreateState = OnCreateState.ON_CREATE_WITH_NULL_SAVED_INSTANCE)
            }
        }
        // The -1 sentinel is replaced by 1 on the first creation, so the first created activity
        // counts as one.
        if (createdActivityCount < 0) {
            createdActivityCount = 1
        } else {
            createdActivityCount += 1
        }
        log { "${activity.localClassName} created, createdActivityCount = $createdActivityCount" }
    }

    override fun onActivityDestroyed(activity: Activity) {
        log { "AppStateNotifier ${activity.localClassName} onActivityDestroyed" }

        createdActivityCount -= 1
        log { "${activity.localClassName} destroyed, createdActivityCount = $createdActivityCount" }
        // Reaching zero or below means no created activity remains. The full-drawn job is
        // cancelled only when DashInitializer has a context, while gauge collection is always
        // stopped.
        if (createdActivityCount <= 0) {
            log { "all activities destroyed shutting down" }
            if (DashInitializer.context != null) {
                AppLaunchTracker.getInstance().cancelFullDrawnStatusJob()
            }
            GaugeManager.getInstance().stopCollecting()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        log { "AppStateNotifier  ${activity.localClassName} onActivityPaused" }
    }

    override fun onActivityResumed(activity: Activity) {
        log { "AppStateNotifier1 test ${activity.localClassName} onActivityResumed" }
        // A resume with no earlier create in this cycle means the activity was brought back
        // without being recreated, which updateStartupState classes as HOT when there is no saved
        // state.
        if (startupState == OnCreateState.UNINITIALIZED) {
            getInstance()
                .updateStartupState(onCreateState = OnCreateState.ON_CREATED_SKIPPED)
        }

        // An empty resumed set means the app is coming from background or starting fresh. That is
        // when foreground time starts and the state turns FOREGROUND.
        if (resumedActivities.isEmpty()) {
            // started from background
            foregroundStartTime = createFlow()
            resumedActivities[activity] = true
            setAppState(
                ApplicationProcessState.FOREGROUND
            )
            ScopeProvider.scope.launch {
                // On the first launch there is no earlier stop, so the background log, when
                // DashInitializer reports foreground, runs from DashProvider.logger to
                // foregroundStartTime. Later transitions log from the last stop to this resume.
                if (isAppLaunch) {
                    isAppLaunch = false
                    PerfConfigStore.incrementColdLaunchCount()
                    if (DashInitializer.getForeground()) {
                        SessionManager.getInstance()
                            .session
                            .sendSessionLog(
                                TraceName.BACKGROUND_TRACE_NAME.toString(),
                                DashProvider.logger,
                                foregroundStartTime
                            )
                    }
                } else {
                    SessionManager.getInstance()
                        .session
                        .sendSessionLog(
                            TraceName.BACKGROUND_TRACE_NAME.toString(),
                            foregroundEndTime,
                            foregroundStartTime
                        )
                }
            }
        } else {
            resumedActivities[activity] = true
        }

        log {
            "Activity OnResume called for ${activity.localClassName}"
        }

        // Flows not listed for the resumed screen's name are interrupted.
        FlowTracker.interruptUnlistedFlows(
            getActivityName(activity)
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        log {
            "AppStateNotifier ${activity.localClassName} onActivitySaveInstanceState"
        }
        // Stores the current hasSavedState. After the app has gone to background this is false, so
        // a later recreation from this bundle is classified as WARM rather than WARM_COLD.
        outState.putBoolean("_ipcn", hasSavedState)
    }

    override fun onActivityStarted(activity: Activity) {
        log { "AppStateNotifier ${activity.localClassName} onActivityStarted" }

        // The start time is stored both for this activity and in the shared field, which
        // finishScreenTrace falls back on.
        if (supportsFrameMetrics(activity) && PerfConfigStore.performanceMonitoringEnabled) {
            UiFrameCollector.addActivity(activity)
            // create Trace metric and add to pendingScreenTraces map
            val metric = TraceMetric()
            metric.updateName(getActivityName(activity))
            activityStartTime = createFlow()
            activityStartTimes[activity] = activityStartTime
            metric.updateClientStartTimeMs(activityStartTime.getStartTimeMillis())
            pendingScreenTraces[activity] = metric
        } else {
            log { "Either screen trace not supported or perf monitoring disabled" }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        log { "AppStateNotifier ${activity.localClassName} onActivityStopped" }
        foregroundEndTime = createFlow()

        // only activities supporting frame metrics have a pending screen trace
        if (supportsFrameMetrics(activity)) {
            finishScreenTrace(activity)
        }

        // The last resumed activity stopping marks the move to background. The state is cleared so
        // that the next create or resume re-classifies the startup, and the foreground session is
        // logged from its start time to this stop.
        if (resumedActivities.containsKey(activity)) {
            resumedActivities.remove(activity)
            if (resumedActivities.isEmpty()) {
                // went to background
                hasSavedState = false
                setAppState(ApplicationProcessState.BACKGROUND)
                getInstance().updateStartupState(hasSavedState = false)
                startupState = OnCreateState.UNINITIALIZED
                SessionManager.getInstance().session.sendSessionLog(
                    TraceName.FOREGROUND_TRACE_NAME.toString(),
                    foregroundStartTime,
                    foregroundEndTime
                )
            }
        }
    }

    /**
     * A null argument keeps the current value. With a saved state, a non-null bundle gives
     * WARM_COLD, a null bundle gives COLD, and any other state leaves startupType unchanged.
     * Without a saved state, ON_CREATED_SKIPPED gives HOT and anything else gives WARM. For
     * example, a fresh process has hasSavedState true and a null bundle, which gives COLD.
     */
    fun updateStartupState(hasSavedState: Boolean? = null, onCreateState: OnCreateState? = null) {
        if (hasSavedState != null) this.hasSavedState = hasSavedState
        if (onCreateState != null) startupState = onCreateState

        if (this.hasSavedState) {
            if (startupState == OnCreateState.ON_CREATE_WITH_NON_NULL_SAVED_INSTANCE) {
                getInstance().startupType = StartupTemperature.WARM_COLD
            } else if (startupState == OnCreateState.ON_CREATE_WITH_NULL_SAVED_INSTANCE) {
                getInstance().startupType = StartupTemperature.COLD
            }
        } else {
            if (startupState == OnCreateState.ON_CREATED_SKIPPED) {
                getInstance().startupType = StartupTemperature.HOT
            } else {
                getInstance().startupType = StartupTemperature.WARM
            }
        }
    }

    fun setAppState(newState: ApplicationProcessState) {
        log { "AppStateNotifier, updating state from $appState to $newState" }
        // Listeners of appStateFlow are updated only when the state actually changes.
        if (appState != newState) {
            appState = newState
            appStateFlow.value = newState
        }
    }
}
