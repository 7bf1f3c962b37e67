/*
 * Accepts a gauge metric only when it has a session id and carries at least one CPU or memory
 * reading, or gauge metadata with a max app Java heap value.
 */
package app.metrics

import app.perf.metrics.GaugeMetric
import app.session.Validator

class GaugeMetricValidator(private val gaugeMetric: GaugeMetric) : Validator {

    override fun validate(): Boolean =
        gaugeMetric.run {
            hasSessionId() &&
                (
                    getCpuMetricReadingCount() > 0 ||
                        getAndroidMemoryReadingCount() > 0 ||
                        (
                            hasGaugeMetadata() &&
                                getGaugeMetadata()?.hasMaxAppJavaHeapMemory() == true
                            )
                    )
        }
}
