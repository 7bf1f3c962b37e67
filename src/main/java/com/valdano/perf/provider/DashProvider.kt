/*
 * Runs performance-monitoring startup hooks from a ContentProvider that serves no data. The
 * platform calls attachInfo first, and attachInfo calls onCreate through super.attachInfo. Both
 * methods check PerfConfigStore for this context. When monitoring is enabled, they reach
 * registerAndStartLaunchFlow, which hooks app-state callbacks and the launch tracker, and
 * attachInfo also starts a session. When monitoring is disabled, onCreate stores the context in
 * DashInitializer and marks it not initialized. The registered flag lets the registration block
 * run only once per instance, even though both entry points can call it.
 */
package com.valdano.perf.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.valdano.perf.config.PerfConfigStore
import app.dash2.DashInitializer
import app.logging.DebugLogger
import app.launch3.AppLaunchTracker
import app.perf.metrics.ApplicationProcessState
import app.analytics5.AnalyticsReporter
import app.session.AppStateNotifier
import app.session.SessionManager
import app.timer.FlowFactory
import app.timer.Timer2
import java.util.concurrent.atomic.AtomicBoolean

class DashProvider :
    ContentProvider() {
    /**
     * Set in attachInfo only when monitoring is enabled and getContext() is non-null. onCreate
     * reads it to decide whether registration still has to happen.
     */
    private var appContext: Context? = null
    /**
     * Bound to the main looper, so the posted launch runnable runs on the main thread after the
     * message currently being handled.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    // Atomic check so the launch flow is registered only once
    private val registered = AtomicBoolean(false)

    companion object {
        // One Timer2 shared by all instances, created through FlowFactory when the companion is
        // first loaded.
        val logger: Timer2 = FlowFactory.createFlow()
    }

    /**
     * Registers app-state callbacks, flags startup, registers the launch tracker and queues its
     * runnable. compareAndSet lets only the first caller through, so a second call from either
     * attachInfo or onCreate does nothing.
     */
    private fun registerAndStartLaunchFlow(context: Context) {
        DebugLogger.log { "registerAndStartLaunchFlow" }
        if (registered.compareAndSet(false, true)) {
            AppStateNotifier.getInstance().registerCallbacks(context)
            DebugLogger.log { "DashSSTest : DashProvider isProcessCreationNeeded" }
            AppStateNotifier.getInstance().updateStartupState(true)
            val appLaunchTracker: AppLaunchTracker = AppLaunchTracker.getInstance()
            appLaunchTracker.register(context)
            mainHandler.post(
                AppLaunchTracker.AppStateRunnable(appLaunchTracker)
            )
        }
    }

    /**
     * The provider exposes no data: query, getType and insert return null, and delete and update
     * return 0.
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun attachInfo(context: Context?, info: ProviderInfo) {
        prepareAttach()
        // The platform's ContentProvider.attachInfo sets the context and then calls onCreate, so
        // onCreate runs before appContext is assigned below.
        super.attachInfo(context, info)
        if (PerfConfigStore.instance.isPerformanceMonitoringEnabledFor(context!!)) {
            // getContext() is read only after super.attachInfo, which is what stores the context.
            this.appContext = getContext()
            if (this.appContext == null) {
                val message = "context is null in attach"
                AnalyticsReporter.reportNullContext(
                    "NULL_CONTEXT",
                    message
                )
                DebugLogger.log { "getContext() is null in attach, should try registering in app create" }
            } else {
                DebugLogger.log { "dash provider AppStartTrace" }
                appContext?.let { registerAndStartLaunchFlow(it) }
            }
            // Runs on every enabled path, with process state unknown, whether or not a context was
            // found.
            SessionManager.getInstance().startNewSession(ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN)
        } else {
            DebugLogger.log { "performance monitoring is disabled" }
            this.appContext?.let {
                DashInitializer.setContext(it)
                DashInitializer.setInitialized(false)
            }
        }
    }

    //No-Op
    private fun prepareAttach() {
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        DebugLogger.log { "App woken up, lets see if FG launch or aggressive mode slot or just the periodic wakeup" }
        val context = getContext()
        context?.let {
            if (PerfConfigStore.instance.isPerformanceMonitoringEnabledFor(it)) {
                // Use this as a safe-switch to register again, in-case attach info didn't get called due to some reason
                if (appContext == null) {
                    DebugLogger.log { "registering in on create" }
                    // On the path through super.attachInfo, appContext is still null here, so
                    // registration usually happens from this call. The later call in attachInfo is
                    // then turned away by the registered flag.
                    registerAndStartLaunchFlow(context)
                }
                // initialize runs only when monitoring is enabled. The disabled branch only stores
                // the context and sets the initialized flag to false.
                DashInitializer.initialize(it)
            } else {
                DashInitializer.setContext(it)
                DashInitializer.setInitialized(false)
            }
        }
        // false is returned on every path, including when getContext() is null and nothing runs.
        return false
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
