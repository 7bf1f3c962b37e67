/*
 * Reads per-package storage figures from Android's StorageStatsManager for the first storage
 * volume and caches the first successful query, so later size getters reuse it. collect sends a
 * StorageMetric to the metrics sink with the session id, a new flow's start time and the sizes of
 * files in the app's databases directory. If either system service is missing or there are no
 * volumes, the failure is logged and reported and the getters return null. Each later call then
 * tries the query again. The companion provides one instance built from a context.
 */
package app.metrics

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Process
import android.os.storage.StorageManager
import app.analytics5.AnalyticsReporter
import app.dash2.DashInitializer
import app.lazy.SuspendLazyWithArg
import app.logging.DebugLogger
import app.perf.metrics.StorageMetric
import app.session.AppStateNotifier
import app.session.SessionManager
import app.sink.MetricsSink
import app.timer.ByteUnit
import app.timer.FlowFactory
import app.timer.MetricUtils
import java.io.File
import java.util.UUID

class StorageMetricCollector private constructor(val context: Context) {

    companion object : SuspendLazyWithArg<Context, StorageMetricCollector>(::StorageMetricCollector)

    private val storageStatsManager: StorageStatsManager? by lazy { context.getSystemService(android.content.Context.STORAGE_STATS_SERVICE) as StorageStatsManager? }
    private val storageManager: StorageManager? by lazy { context.getSystemService(android.content.Context.STORAGE_SERVICE) as StorageManager? }

    private val metricSender: MetricsSink by lazy { MetricsSink.getInstance() }

    // The databases directory sits next to the files directory
    private fun getDatabaseFileSizes(context: Context) = File(context.filesDir.parent, "databases").absolutePath.let { path ->
        return@let try {
            MetricUtils.getFileSizes(File(path))
        } catch (ignore: Exception) {
            // Any exception while reading the directory yields an empty map, so collect still
            // sends a metric.
            mapOf<String, Long>()
        }
    }

    /**
     * Set after the first successful query and never cleared, so every getter reports figures from
     * that first read.
     */
    private var storageStats: StorageStats? = null

    private fun queryStorageStats(): StorageStats? {
        if (storageStats != null) {
            return storageStats
        }

        if (storageManager == null) {
            DebugLogger.instance.logDebug { "StorageManager  is null" }
            AnalyticsReporter.reportInvalidStorageStat("StorageManager  is null")
            return null
        } else if (storageStatsManager == null) {
            DebugLogger.instance.logDebug { "StorageStatsManager is null" }
            AnalyticsReporter.reportInvalidStorageStat("StorageStatsManager  is null")
            return null
        } else {
            // Stays UUID_DEFAULT when the first volume reports no uuid.
            var uuid = StorageManager.UUID_DEFAULT
            val storageVolumes = (storageManager as StorageManager).storageVolumes
            if (storageVolumes.isEmpty()) {
                DebugLogger.instance.logDebug { "Storage Volumes is empty" }
                AnalyticsReporter.reportInvalidStorageStat("Storage Volumes is empty")
                return null
            } else {
                val storageVolume = storageVolumes[0]
                if (storageVolume?.uuid != null) {
                    uuid = storageVolume.uuid?.let { UUID.fromString(it) }
                }
                // The package name comes from DashInitializer's context rather than this
                // instance's context.
                storageStats = (storageStatsManager as StorageStatsManager).queryStatsForPackage(uuid, DashInitializer.getContext()?.packageName.toString(), Process.myUserHandle())
                return storageStats
            }
        }
    }

    fun getAppSize(): Long? {
        // Byte counts are converted to megabytes through ByteUnit; the result is null when the
        // stats query fails.
        return queryStorageStats()?.appBytes?.let { ByteUnit.BYTES.toMegabytes(it) }
    }

    fun getCacheSize(): Long? {
        return queryStorageStats()?.cacheBytes?.let { ByteUnit.BYTES.toMegabytes(it) }
    }

    fun getDataSize(): Long? {
        return queryStorageStats()?.dataBytes?.let { ByteUnit.BYTES.toMegabytes(it) }
    }



    /**
     * Sends only database file sizes, keyed as MetricUtils.getFileSizes returns them; the app,
     * cache and data sizes are not included.
     */
    fun collect() {
        val dbFileSizesMap = getDatabaseFileSizes(context)
        metricSender.send(
                StorageMetric()
                        .setSessionId(SessionManager.getInstance().session.sessionId)
                        .setClientStartTimeMs(FlowFactory.createFlow().getStartMillis())
                        .setAllDBSizeMap(dbFileSizesMap),
                AppStateNotifier.get().appState
        )
    }
}
