/*
 * Builds, on first use, the batching pipeline that keeps DruidBatchMetric events in the app's
 * cache directory and hands them to DruidBatchSender. getClient reads the sizes from
 * PerfConfigStore, replaces unusable ones and starts a background HandlerThread. It wires one
 * TypeAdapterRegistry into the processor, the file queue and the EventBatcher, so all three
 * serialize metrics with DruidMetricTypeAdapter. The built client is kept in a field and returned
 * on later calls.
 */
package com.valdano.perf.external.batchman

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.lazy.SuspendLazyWithArg
import batch.EventBatcher
import com.flipkart.batching.gson.TypeAdapterRegistry
import com.google.gson.Gson
import com.valdano.perf.config.PerfConfigStore
import app.metrics2.DruidBatchMetric
import java.io.File
import processing.BatchProcessor
import queue.BoundedQueue
import storage.FileQueue

internal class DruidBatchClient(private val appContext: Context) {

    private var client: EventBatcher? = null

    private fun getBatchCachePath(context: Context, cacheName: String): String {
        return context.cacheDir.toString() + File.separator + cacheName + "_batch"
    }

    private fun getCachePath(context: Context, cacheName: String): String {
        return context.cacheDir.toString() + File.separator + cacheName
    }

    // Callback passed to the queue; nothing to do here
    private fun ignoreCallback(oldSize: Int, newSize: Int) {

    }


    fun getClient(): EventBatcher {
        if (client == null) {
            var batchSize = PerfConfigStore.instance.batchSize
            var batchWaitPeriod = PerfConfigStore.instance.batchWaitPeriod
            var trimToSize = PerfConfigStore.instance.trimToSize
            var maxQueueSize = PerfConfigStore.instance.maxQueueSize
            // Fall back to defaults when the configured values are not usable
            if (batchSize <= 0) {
                batchSize = 20
            }
            if (batchWaitPeriod <= 0L) {
                batchWaitPeriod = 30L
            }
            // Both sizes are replaced together whenever the trim size is not below the queue size;
            // for example, trim 50 with max 40 becomes trim 20 with max 30.
            if (trimToSize >= maxQueueSize) {
                trimToSize = 20
                maxQueueSize = 30
            }

            // The thread must be started before its looper is read, because a HandlerThread has a
            // looper only after start().
            val backgroundHandlerThread = HandlerThread("bg")
            backgroundHandlerThread.start()
            val handler = Handler(backgroundHandlerThread.looper)

            val gson = Gson()
            val typeAdapterRegistry = TypeAdapterRegistry()
            typeAdapterRegistry.register(DruidBatchMetric::class.java, DruidMetricTypeAdapter(gson))

            val queue = BatchProcessor(
                appContext, getBatchCachePath(appContext, "dash_metrics_cache"),
                typeAdapterRegistry, handler, DruidBatchSender(),
                1, maxQueueSize, trimToSize, 2
            ) { oldSize: Int, newSize: Int ->
                ignoreCallback(
                    oldSize,
                    newSize
                )
            }

            // This path lacks the _batch suffix, so the file queue's data stays apart from the
            // processor's dash_metrics_cache_batch path.
            val fileStore = FileQueue(getCachePath(appContext, "dash_metrics_cache"), typeAdapterRegistry)
            val batch = BoundedQueue(fileStore, batchSize, batchWaitPeriod)
            val builder = EventBatcher.Builder()
            builder.queue(batch)
            builder.handler(handler)
            builder.processor(queue)
            builder.serializer(typeAdapterRegistry)
            client = builder.build(appContext)
        }
        return client!!
    }
    /**
     * DruidMetricSender reaches the single instance through this companion's getOrCreate, passing
     * the application context.
     */
    companion object : SuspendLazyWithArg<Context, DruidBatchClient>(::DruidBatchClient)
}
