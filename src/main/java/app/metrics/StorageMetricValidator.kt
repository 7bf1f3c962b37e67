/*
 * Accepts a StorageMetric only when its session id, database sizes and client start time are all
 * set.
 */
package app.metrics

import app.perf.metrics.StorageMetric
import app.session.Validator

class StorageMetricValidator(private val storageMetric: StorageMetric) : Validator {

    override fun validate() = with(storageMetric) {
        hasSessionId && hasDbSizes && hasClientStartTime
    }
}
