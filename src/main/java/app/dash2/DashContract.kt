/*
 * Defines what a host supplies to Dash, with defaults for everything: an empty prefix, default
 * host details, logging enabled, and event and perf-metric callbacks that only write a debug line.
 * An implementer can therefore override only what it needs. The companion factory passes config
 * creation, config processing and network metric enrichment through to their processors.
 */
package app.dash2

import app.melvolin.NetworkMetric
import app.melvolin.NetworkMetricEnricher
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.EventCommonFields
import app.perf.metrics.GlobalFields
import app.perf.metrics.PerfMetric
import com.valdano.perf.config.ConfigProcessor
import com.valdano.perf.config.DashConfigModel
import host.HostAppDetails
import retrofit2.Response as HttpResponse
import app.logging.DebugLogger

interface DashContract {
    /**
     * DashContractHolder.applyPrefix ignores an empty prefix, so this default leaves the stored
     * screen trace prefix as it was.
     */
    fun getPrefix(): String {
        return ""
    }

    fun getHostAppDetails(): HostAppDetails {
        return HostAppDetails.DEFAULT
    }

    fun isEnabled2(): Boolean {
        return true
    }

    fun sendInternalEvents(eventName: String, info: HashMap<String, Any?>) {
        DebugLogger.debug {
            "sendInternalEvents : IDashContract not yet implemented"
        }
    }

    fun onPerfMetricReceived(perfMetric: PerfMetric, appState: ApplicationProcessState) {
        DebugLogger.debug {
            "onPerfMetricReceived : IDashContract not yet implemented"
        }
    }

    companion object DashContractFactory {
        fun createEmptyConfig(): EventCommonFields {
            return EventCommonFields()
        }

        fun createDefaultConfig(): GlobalFields {
            return GlobalFields().withDefaults()
        }

        fun applyConfig(dashConfigModel: DashConfigModel) {
            ConfigProcessor.process(dashConfigModel)
        }

        /**
         * The response may be null and is passed on unchanged.
         */
        fun configureBuilder(builder: NetworkMetric, response: HttpResponse<*>?) {
            NetworkMetricEnricher.enrichMetric(builder, response)
        }
    }
}
