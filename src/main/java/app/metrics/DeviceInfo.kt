/*
 * Gathers device and process facts for gauge metadata: process name, clock ticks, processor count,
 * RAM, heap limits and database folder size. One ActivityManager.MemoryInfo snapshot is filled in
 * the init block, so totalMemory reports the value taken at construction. The other values are
 * read from the OS or runtime on each access, except the process name, which is resolved once and
 * then cached.
 */
package app.metrics

import android.app.ActivityManager
import android.content.Context
import android.system.Os
import android.system.OsConstants
import app.lazy.SuspendLazyWithArg
import app.timer.ByteUnit
import app.timer.MetricUtils
import java.io.File

/**
 * Helper class that provides Device Information.
 */
class DeviceInfo private constructor(
    private val runtime: Runtime,
    val context: Context
) {
    private constructor(context: Context) : this(Runtime.getRuntime(), context)

    companion object : SuspendLazyWithArg<Context, DeviceInfo>({ DeviceInfo(it) })

    private val activityManager: ActivityManager by lazy {
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    private val cachedProcessName: String by lazy { findProcessName() }

    private val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()

    val processName: String
        get() = cachedProcessName

    val clockTicks: Long
        get() = Os.sysconf(OsConstants._SC_CLK_TCK)

    val totalMemory: Int
        get() = MetricUtils.toIntClamped(ByteUnit.BYTES.toKilobytes(memoryInfo.totalMem))

    val maxMemory: Int
        get() = MetricUtils.toIntClamped(ByteUnit.BYTES.toKilobytes(runtime.maxMemory()))

    val memoryClass: Int
        get() = MetricUtils.toIntClamped(ByteUnit.MEGABYTES.toKilobytes(activityManager.memoryClass.toLong()))

    val cpuCount: Long
        get() = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)

    /**
     * This must come after memoryInfo is declared, because Kotlin runs initializers in source
     * order; totalMemory reads this single snapshot, and the snapshot is never refreshed.
     */
    init {
        activityManager.getMemoryInfo(memoryInfo)
    }

    fun getDatabasesSizeMb(context: Context): Long {
        // The databases folder sits beside filesDir in the app's data directory.
        val databases = File(context.filesDir.parentFile, "databases")
        return try {
            // Integer division truncates: 3,500,000 bytes becomes 3417 KB, then 3 MB. Any
            // exception while reading the folder yields -1 instead.
            MetricUtils.getFolderSize(databases) / 1024 / 1024
        } catch (ignored: Exception) {
            -1L
        }
    }

    // Name of the running process matching this pid, falling back to the package name.
    private fun findProcessName(): String {
        val pid = android.os.Process.myPid()

        // If the process list is null, the lookup falls through to the package name.
        activityManager.runningAppProcesses?.also {
            for (processInfo in it) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        }

        return context.packageName
    }
}
