/*
 * Measures cold-launch timing from activity lifecycle callbacks. The first onActivityCreated takes
 * the launch timer, and the first onActivityStarted and onActivityResumed take the start and
 * resume timers; the first resume also unregisters the callbacks. A coroutine started in
 * onActivityCreated collects the ready-state flow, and the first ready state records the durations
 * on the launch flow, sends network and database metrics, stops the flow and flushes storage
 * metrics. CONTENT_INTERACTION_READY also starts the cool-off stage once and ends the collection.
 * register must run with an Application before these callbacks can arrive.
 */
package app.launch3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.dash2.DashSession
import app.dash2.FlowRegistry
import app.flows.CoolOffFlowKey
import app.flows.LaunchFlowKey
import app.logging.DebugLogger
import app.metrics.StorageMetricCollector
import app.perf.metrics.ApplicationProcessState
import app.session.AppStateNotifier
import app.sink.MetricsSink
import app.threads.BoundedThreadPool
import app.timer.FlowFactory
import app.timer.MetricUtils
import app.timer.PerfConstants
import app.timer.Timer2
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.provider.DashProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AppLaunchTracker : Application.ActivityLifecycleCallbacks {
    private var resumedActivityRef: WeakReference<Activity>? = null
    /**
     * Set when the first created activity comes more than backgroundThresholdMillis after the
     * logger's timer; while true, the start and resume timers are never taken and the onStart and
     * onResume metrics are skipped.
     */
    private var isStartFromBackground: Boolean = false
    /**
     * Also acts as the "first activity seen" guard: once non-null, later onActivityCreated calls
     * return early, and AppStateRunnable reports a foreground start.
     */
    private var launchStartTime: Timer2? = null
    private var activityStartTime: Timer2? = null
    private var activityResumeTime: Timer2? = null
    private var startState: PerfConstants.TriState =
        PerfConstants.TriState.UNINITIALIZED
    /**
     * Shared by both ready-state branches, so recordLaunchTrace runs at most once even if both
     * ready states arrive.
     */
    private var isFullDrawnPublished: AtomicBoolean =
        AtomicBoolean(false)
    /**
     * Makes triggerCoolOff launch the cool-off job only on its first call.
     */
    private var isCoolOffTriggered = false

    /**
     * One minute, which is 60,000 ms.
     */
    private val backgroundThresholdMillis = TimeUnit.MINUTES.toMillis(1)
    private var fullDrawnStatusJob: Job? = null
    private var appContext: Context? = null
    private var createdActivityRef: WeakReference<Activity>? = null
    /**
     * Flipped only by compare-and-set in register and unregisterCallbacks, so each of them acts
     * only when the state actually changes.
     */
    private var isRegistered: AtomicBoolean = AtomicBoolean(false)

    companion object {
        @Volatile
        private var sInstance: AppLaunchTracker? = null

        private var appStateJob: Job? = null

        private val initMutex = Mutex()

        private var processStartState: PerfConstants.ProcessOrigin? =
            PerfConstants.ProcessOrigin.UNINITIALIZED

        fun getProcessStartState() = processStartState

        // The fast path reads the volatile field without locking. On null, the caller blocks in
        // runBlocking, takes the mutex and checks again, so concurrent first callers share one
        // instance.
        fun getInstance(): AppLaunchTracker {
            return sInstance ?: runBlocking {
                initMutex.withLock {
                    sInstance ?: AppLaunchTracker().also { sInstance = it }
                }
            }
        }

    }

    val fullDrawnPublished: AtomicBoolean get() = isFullDrawnPublished
    /**
     * Written by AppStateRunnable; startState is the only backing storage.
     */
    var appStartState: PerfConstants.TriState
        get() = startState
        set(value) {
            startState = value
        }


    /**
     * Reached only from the CONTENT_INTERACTION_READY branch.
     */
    private fun triggerCoolOff() {
        if (!isCoolOffTriggered) {
            DebugLogger.log { "Triggering cool off" }
            launchAppStateJob()
            isCoolOffTriggered = true

        }
    }

    // Marks the cool-off stage and stops that flow once the configured duration has passed
    private fun launchAppStateJob() {
        // The job is kept in appStateJob, and the duration is read from PerfConfigStore when the
        // coroutine runs rather than when it is launched.
        appStateJob = BoundedThreadPool.scope.launch {
            FlowRegistry.getFlow(CoolOffFlowKey).startStage(name = CoolOffFlowKey.Stage.COOL_OFF.stageName())
            delay(PerfConfigStore.instance.coolOffDurationMs)
            FlowRegistry.getFlow(CoolOffFlowKey).stop()
            appStateJob?.cancel()
        }
    }

    /**
     * Does nothing unless the LaunchFlowKey flow is running. launchStartTime!! holds because only
     * the collector launched in onActivityCreated calls this, after that timer is set. For
     * example, timers taken at 0, 400, 450 and 520 ms give onCreate 400, onStart 50 and onResume
     * 70.
     */
    private fun recordLaunchTrace(timerNow: Timer2) {
        val flow = FlowRegistry.getFlow(LaunchFlowKey)
        if (flow.isRunning) {
            flow.incrementMetric(
                PerfConstants.TraceName.ON_CREATE_TRACE_NAME.toString(),
                DashProvider.logger.getMillisBetween(launchStartTime!!)
            )
            // Both timers are needed; they stay null when the start counted as from the
            // background.
            if (activityStartTime != null && activityResumeTime != null) {
                flow.incrementMetric(
                    PerfConstants.TraceName.ON_START_TRACE_NAME.toString(),
                    launchStartTime!!.getMillisBetween(activityStartTime!!)
                )
                flow.incrementMetric(
                    PerfConstants.TraceName.ON_RESUME_TRACE_NAME.toString(),
                    activityStartTime!!.getMillisBetween(activityResumeTime!!)
                )
            }
            flow.incrementMetric(
                PerfConstants.SessionKey.COLD_LAUNCH_COUNT.name,
                PerfConfigStore.instance.coldLaunchCount.toLong()
            )
            flow.putAttribute(
                PerfConstants.SessionKey.IS_TOO_LATE_TO_INIT_UI.name,
                isStartFromBackground.toString()
            )
            // Metrics are sent before the flow is stopped at the ready timer, and storage metrics
            // are flushed last.
            reportColdLaunchMetrics()
            flow.stopInternal(timerNow)
            // Flush the recorder
            flushRecorder()
        }
    }

    /**
     * Does nothing if register never stored a context.
     */
    private fun flushRecorder() {
        appContext?.also {
            StorageMetricCollector.getOrCreate(it).collect()
        }
    }

    /**
     * Both queries use the logger's start millis as the window start. Each result is sent only
     * when non-null, tagged with the current app state.
     */
    private fun reportColdLaunchMetrics() {
        MetricUtils.instance.getNetworkMetric(LaunchFlowKey.name, DashProvider.logger.getStartMillis())
            ?.also { metrics ->
                MetricsSink.getInstance().send(metrics, AppStateNotifier.getInstance().appState)
            }
        MetricUtils.instance.getDbMetric(LaunchFlowKey.name, DashProvider.logger.getStartMillis())
            ?.apply {
                MetricsSink.getInstance().send(this, AppStateNotifier.getInstance().appState)
            }
    }

    private fun unregisterCallbacks() {
        DebugLogger.log { "registerActivityLifecycleCallbacks" }
        // Compare-and-set makes repeated calls harmless.
        if (isRegistered.compareAndSet(true, false)) {
            (appContext as Application).unregisterActivityLifecycleCallbacks(this)
        }
    }

    /**
     * Also called from inside the collector itself, which ends its own collection.
     */
    fun cancelFullDrawnStatusJob() {
        fullDrawnStatusJob?.cancel()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        DebugLogger.log { "onActivityCreated" }
        if (launchStartTime != null) {
            DebugLogger.log { "BG mIsStartFromBackground ${appStartState.name},  $launchStartTime" }
            return
        }
        createdActivityRef = WeakReference(activity)
        launchStartTime = FlowFactory.createFlow()
        // For example, a first activity created 90,000 ms after the logger's timer exceeds 60,000,
        // so the launch is marked as started from the background.
        if (DashProvider.logger.getMillisBetween(launchStartTime!!) > backgroundThresholdMillis) {
            DebugLogger.log { "Too late to init ui, we won't be recording launch trace" }
            isStartFromBackground = true
        }
        DebugLogger.log { "Going to Collect app state flow" }
        // Kept in fullDrawnStatusJob so it can be cancelled once content is ready.
        fullDrawnStatusJob = BoundedThreadPool.scope.launch {
            DebugLogger.log { "Collecting app state flow" }
            PerfConstants.instance.state.collect {(readyState, readyTimer) ->
                when (readyState) {
                    // Collection keeps going after this state, so a later
                    // CONTENT_INTERACTION_READY can still start cool-off and end the job.
                    PerfConstants.ReadyState.INTERACTION_READY -> {
                        DebugLogger.log { "recording launch .. fully drawn published for ${readyState.name}" }
                        if (fullDrawnPublished
                                .compareAndSet(false, true)) {
                            recordLaunchTrace(
                                readyTimer
                            )
                        }
                    }
                    PerfConstants.ReadyState.CONTENT_INTERACTION_READY -> {
                        DebugLogger.log {
                            "recording launch .. fully drawn published for ${readyState.name}"
                        }
                        // Cool-off starts even when the trace was already recorded by
                        // INTERACTION_READY.
                        triggerCoolOff()
                        if (fullDrawnPublished
                                .compareAndSet(false, true)) {
                            recordLaunchTrace(
                                readyTimer
                            )
                        }
                        cancelFullDrawnStatusJob()
                    }
                    else -> {}
                }
            }

        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Only the first resume counts. Taking it unregisters the callbacks, so no further lifecycle
     * events reach this tracker.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activityResumeTime == null) {
            if (!isStartFromBackground) {
                resumedActivityRef = WeakReference(activity)
                activityResumeTime = FlowFactory.createFlow()
                if (isRegistered.get()) unregisterCallbacks()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Only the first start after creation is timed.
     */
    override fun onActivityStarted(activity: Activity) {
        if (activityStartTime == null) {
            if (!isStartFromBackground) activityStartTime = FlowFactory.createFlow()
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * A non-Application context still flips isRegistered, but it is neither registered nor stored.
     */
    fun register(appContext: Context) {
        DebugLogger.log { "registerActivityLifecycleCallbacks" }
        if (isRegistered.compareAndSet(false, true)) {
            DebugLogger.log {"Registering for lifecycle callbacks"}
            if (appContext is Application) {
                appContext.registerActivityLifecycleCallbacks(this).apply {
                    this@AppLaunchTracker.appContext = appContext
                }
            }
        }
    }

    // Without a created activity the process is treated as started in the background
    class AppStateRunnable(private val trace: AppLaunchTracker) : Runnable {
        /**
         * The result depends on whether this runs before or after the first onActivityCreated. It
         * updates appStartState and the DashSession flag and notifies AppStateNotifier together.
         */
        override fun run() {
            when {
                trace.launchStartTime == null -> {
                    trace.appStartState = PerfConstants.TriState.TRUE
                    DashSession.startedFromBackground = true
                    AppStateNotifier.getInstance().setAppState(ApplicationProcessState.BACKGROUND)
                }
                else -> {
                    trace.appStartState = PerfConstants.TriState.FALSE
                    DashSession.startedFromBackground = false
                    AppStateNotifier.getInstance().setAppState(ApplicationProcessState.FOREGROUND)
                }
            }
            DebugLogger.log { "BG isStartFromBackground " + trace.appStartState.name }

        }

    }

}
