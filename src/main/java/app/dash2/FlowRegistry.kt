/*
 * Keeps named TraceFlow objects through weak references in a concurrent map. Beside it are name
 * sets for network, database-query and gauge flows, plus two per-key integer counter maps. getFlow
 * returns a registered flow only while monitoring is enabled in PerfConfigStore and the flow is
 * still reachable; otherwise it returns the default TraceFlow instance. The getters hand out the
 * live collections themselves, so changes made through them affect the registry.
 */
package app.dash2

import app.timer.Flow
import app.timer.PerfConstants
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.metrics.traceFlow.TraceFlow
import app.logging.DebugLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object FlowRegistry {
    /**
     * Weak references let a flow be garbage-collected while still listed, and getFlow then falls
     * back to the default instance.
     */
    private val flowMap: MutableMap<String, WeakReference<TraceFlow>> = ConcurrentHashMap()
    private val tracesByKey: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val statsByKey: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    private var state: PerfConstants.LoginStatus = PerfConstants.LoginStatus.UNKNOWN

    // Track flows by type
    private var networkFlows: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var dbQueryFlows: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var gaugeFlows: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun removeFlow(flowName: String) {
        flowMap.remove(flowName)
        networkFlows.remove(flowName)
        dbQueryFlows.remove(flowName)
        gaugeFlows.remove(flowName)
    }

    fun getDbQueryFlows(): Set<String> {
        return dbQueryFlows
    }

    fun getGaugeFlows(): Set<String> {
        return gaugeFlows
    }

    fun getNetworkFlows(): Set<String> {
        return networkFlows
    }

    fun getFlowMap(): Map<String, WeakReference<TraceFlow>> {
        return flowMap
    }

    fun getTracesByKey(): ConcurrentHashMap<String, Int> {
        return tracesByKey
    }

    fun getStatsByKey(): ConcurrentHashMap<String, Int> {
        return statsByKey
    }

    fun getState(): PerfConstants.LoginStatus {
        return state
    }

    fun getFlow(flowObject: app.timer.Flow): TraceFlow {
        return try {
            if (PerfConfigStore.instance.performanceMonitoringEnabled) {
                val ref = flowMap[flowObject.name]
                // Both a missing name and a cleared reference produce the default instance.
                val traceFlow = ref?.get() ?: return TraceFlow.getDefaultInstance()
                traceFlow
            } else {
                TraceFlow.getDefaultInstance()
            }
        } catch (e: Exception) {
            DebugLogger.info { "Unable to get flow ${flowObject.name}" }
            TraceFlow.getDefaultInstance()
        }
    }

    fun removeFlowIfExists(flowName: String) {
        // A name that appears only in the kind sets and not in flowMap is left in those sets.
        if (flowMap.containsKey(flowName)) {
            removeFlow(flowName)
        }
    }
}
