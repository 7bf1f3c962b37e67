package app.hurdle

import android.content.Context
import app.sync7.Availability
import app.sync7.BatchSender
import app.sync7.Exporter

/**
 * Collects the engine's communicators and builds the Hurdle engine. Every part is required.
 */
class HurdleBuilder private constructor() {
    private var uiCommunicator: Availability? = null
    private var networkCommunicator: BatchSender? = null
    private var analyticsCommunicator: Exporter? = null
    private var context: Context? = null
    private var config: GaugeCaptureConfig? = null

    fun uiCommunicator(uiCommunicator: Availability) = apply { this.uiCommunicator = uiCommunicator }

    fun networkCommunicator(networkCommunicator: BatchSender) = apply { this.networkCommunicator = networkCommunicator }

    fun analyticsCommunicator(analyticsCommunicator: Exporter) = apply { this.analyticsCommunicator = analyticsCommunicator }

    fun context(context: Context) = apply { this.context = context }

    fun config(config: GaugeCaptureConfig) = apply { this.config = config }

    fun build(): Hurdle = Hurdle(
        checkNotNull(context) { "context is required" },
        checkNotNull(uiCommunicator) { "uiCommunicator is required" },
        checkNotNull(networkCommunicator) { "networkCommunicator is required" },
        checkNotNull(analyticsCommunicator) { "analyticsCommunicator is required" },
        checkNotNull(config) { "config is required" },
    )

    companion object {
        fun newBuilder() = HurdleBuilder()
    }
}
