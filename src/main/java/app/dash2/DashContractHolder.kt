/*
 * Holds the process-wide DashContract, which starts as DashDefaults.contract and can be replaced
 * once through setDashContract. That first call stores the new contract and applies its logging
 * flag, prefix and host details to DebugLogger and PerfConfigStore, then flushes MetricsSink.
 */
package app.dash2

import com.valdano.perf.config.PerfConfigStore
import host.DashDefaults
import host.HostAppDetails
import app.logging.DebugLogger
import app.sink.MetricsSink

internal object DashContractHolder {
    private var dashContract: DashContract = DashDefaults.contract
    private var initialized: Boolean = false

    private fun initialize(contractImpl: DashContract) {
        initialized = true

        DebugLogger.setEnabled(contractImpl.isEnabled2())
        applyPrefix(contractImpl.getPrefix())
        applyHostAppDetails(contractImpl.getHostAppDetails())

        MetricsSink.instance.flush()

        applyPrefix(contractImpl.getPrefix())
    }

    fun getDashContract(): DashContract {
        return dashContract
    }

    fun getDashContractOrWarn(): DashContract {
        if (!initialized) {
            DebugLogger.debug { "Dash is not initialized yet so Dash will use default contract Impl" }
        }

        return dashContract
    }

    fun setDashContract(contractImpl: DashContract) {
        // Only the first call takes effect; any later contract is dropped without a message.
        if (!initialized) {
            dashContract = contractImpl
            initialize(contractImpl)
            DebugLogger.info { "Dash is properly initialized from host app" }
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun applyPrefix(prefix: String) {
        // An empty prefix leaves the stored value unchanged.
        if (prefix != "") PerfConfigStore.instance.screenTraceTrimAfterPrefix = prefix
    }

    fun applyHostAppDetails(hostAppDetails: HostAppDetails) {
        // A build track of "UNDEFINED" skips all three writes, keeping whatever PerfConfigStore
        // already holds.
        if (hostAppDetails.buildTrack == "UNDEFINED") return

        val store = PerfConfigStore.instance

        store.setBuildTrack(hostAppDetails.buildTrack)
        store.setTestingEnabled(hostAppDetails.testingEnabled)
        store.setAppName(hostAppDetails.appName)
    }
}
