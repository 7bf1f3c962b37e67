/*
 * Filters database query timings and forwards those that pass as DB trace metrics to the metrics
 * sink. logQuery queues work on a serial coroutine scope, where shouldLog checks the app context,
 * the monitoring switch, the profiling flag and the duration threshold. A passing query becomes a
 * TraceMetric tagged with each current DB query flow, whose count in the flow registry's stats map
 * is raised by one. It also gets the database name and any stored attributes for that name. The
 * profiling flag and threshold are read once, while the monitoring switch is read on every call.
 */
package app.perf.db

import app.dash2.DashInitializer
import app.dash2.FlowRegistry
import app.logging.DebugLogger
import app.perf.metrics.TraceMetric
import app.session.AppStateNotifier
import app.sink.MetricsSink
import app.threads.SerialDispatchers
import app.timer.MetricUtils
import app.timer.PerfConstants
import com.valdano.perf.config.PerfConfigStore
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object DbQueryLogger{
    /**
     * Read once when the object first initializes, so later config changes to these two values are
     * not picked up.
     */
    private val profilingEnabled = PerfConfigStore.instance.isDbProfileEnabled
    private val thresholdMillis = PerfConfigStore.instance.dbProfileThreshold
    private fun shouldLog(duration: Long): Boolean {
        return when{
            DashInitializer.context == null -> {
                DebugLogger.log { "DashApplication appContext is null. Not logging DB queries" }
                false
            }
            !PerfConfigStore.instance.performanceMonitoringEnabled -> {
                DebugLogger.log { "Dash is not enabled. Not logging DB queries" }
                false
            }

            !profilingEnabled -> {
                DebugLogger.log { "DB Profiling is disabled . Not logging DB queries" }
                false
            }

            // A duration equal to the threshold is dropped too: with a threshold of 100, a 100 ms
            // query is skipped and a 101 ms query is logged.
            duration <= thresholdMillis -> {
                DebugLogger.log { "DB Query duration ($duration) is less than the threshold $thresholdMillis. Not logging DB queries" }
                false
            }
            else -> {
                true
            }

        }
    }

    /**
     * Per-database extra attributes, looked up by the name passed to logQuery and merged into that
     * database's traces.
     */
    private val dbAttributesByName = ConcurrentHashMap<String,HashMap<String,String>>()
    fun logQuery(dbMetric : DBMetric , dbName : String){
        // Runs asynchronously, so logQuery returns before any check is made or anything is sent.
        SerialDispatchers.scope.launch {
            if (shouldLog(dbMetric.duration)) {
                val traceMetric : TraceMetric = TraceMetric()
                    .setName(MetricUtils.truncateDbQuery(dbMetric.name))
                    .setClientStartTimeMs(dbMetric.startTime)
                    .setDurationMs(dbMetric.duration)
                    .setMetricType(PerfConstants.TraceType.DB)
                    .putAttributes(dbMetric.attributes)
                // Each flow gets its counter started at 1 or incremented, and the trace is linked
                // to it.
                FlowRegistry.getDbQueryFlows().forEach { flowName ->
                    val count = FlowRegistry.getStatsByKey()[flowName]
                    if(count == null)
                        FlowRegistry.getStatsByKey()[flowName] = 1
                    else
                        FlowRegistry.getStatsByKey()[flowName] = count + 1
                    traceMetric.addFlow(flowName)
                }
                // For the name "UNDEFINED", neither the database name attribute nor per-name
                // attributes are added.
                if(dbName != "UNDEFINED"){
                    traceMetric.putAttribute(PerfConstants.SessionKey.DB_NAME.name, dbName)
                    val attributes = dbAttributesByName.get(dbName)
                    if(attributes != null)
                        traceMetric.putAttributes(attributes)
                }
                // The current app state travels with the metric.
                MetricsSink.instance.send(traceMetric, AppStateNotifier.getInstance().appState)
            }
        }
    }
}
