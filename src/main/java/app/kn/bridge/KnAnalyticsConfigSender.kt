/*
 * Registers the given adapter in the supplied registry as the success processor for the
 * analytic-config type, but only when sendAnalyticsConfig is called.
 */
package app.kn.bridge

import app.analytics.config.AnalyticConfigType
import app.registry.SuccessProcessorRegistry

class KnAnalyticsConfigSender(
    private var knProcessor: SuccessProcessorRegistry,
    private var knAnalyticSuccessProcessor: KnBridgeAdapter
) {
    fun sendAnalyticsConfig() {
        knProcessor.registerSuccessProcessor(AnalyticConfigType.TYPE_ANALYTIC_CONFIG, knAnalyticSuccessProcessor)
    }
}
