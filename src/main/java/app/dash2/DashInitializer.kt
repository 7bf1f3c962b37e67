/*
 * Sets up performance monitoring once per process from the application context: GaugeManager,
 * MetricsSink and BackgroundDetector, with this object registered as a background-state listener
 * that only logs changes. Afterwards it compares the stored version code with the installed one
 * and resets the cold launch count after an upgrade. Context, foreground and initialized are also
 * exposed through plain getters and setters.
 */
package app.dash2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.metrics.GaugeManager
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.valdano.perf.config.PerfConfigStore
import app.logging.DebugLogger
import app.sink.MetricsSink
import java.util.concurrent.atomic.AtomicBoolean

internal object DashInitializer : BackgroundDetector.BackgroundStateChangeListener {

    private val initGuard = AtomicBoolean(false)

    /**
     * The JvmName annotations rename the generated accessors so they don't clash on the JVM with
     * the explicit getContext/setContext and getForeground/setForeground functions below.
     */
    @get:JvmName("contextValue") @set:JvmName("assignContext") var context: Context? = null
    @get:JvmName("foregroundValue") @set:JvmName("assignForeground") var foreground: Boolean = false
    private var initialized: Boolean = false

    private fun handleVersionChange(context: Context) {
        val perfConfigStore = PerfConfigStore.instance

        // Only a higher installed version resets: with 5 stored and 6 installed the count resets
        // and 6 is stored, while the same or a lower version changes nothing.
        if (perfConfigStore.versionCode < getAppVersionInfo(context).second) {
            perfConfigStore.resetColdLaunchCount()
            perfConfigStore.setVersionCode(getAppVersionInfo(context).second)
        }
    }

    override fun onBackgroundStateChanged(isForeground: Boolean) {
        DebugLogger.info { "onBackgroundStateChanged FG From BG $isForeground" }
    }

    fun getAppVersionInfo(context: Context): Pair<String, Int> {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            // A null version name yields ("NA", 0) and drops the real version code, so
            // handleVersionChange then sees 0.
            if (versionName == null) {
                Pair("NA", 0)
            } else {
                Pair(versionName, packageInfo.versionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Pair("NA", 0)
        }
    }

    fun initialize(appContext: Context) {
        // compareAndSet lets exactly one caller through, even if several threads call at once;
        // every other call does nothing.
        if (initGuard.compareAndSet(false, true)) {
            context = appContext
            GaugeManager.getInstance().initialize(appContext)
            MetricsSink.instance.initialize(appContext)
            // appContext must be an Application, or the cast throws.
            BackgroundDetector.initialize(appContext as Application)
            BackgroundDetector.getInstance().addListener(this)
            initialized = true
            handleVersionChange(appContext)
        }
    }

    fun getContext(): Context? = context

    fun getForeground(): Boolean = foreground

    fun getInitialized(): Boolean = initialized

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }
}
