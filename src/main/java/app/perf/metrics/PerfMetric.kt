/*
 * Wraps up to four kinds of metric in one object, each slot optional; every setter replaces its
 * slot and returns this so calls can be chained.
 */
package app.perf.metrics

data class PerfMetric(
    private var traceMetric: TraceMetric? = null,
    private var networkRequestMetric: NetworkRequestMetric? = null,
    private var gaugeMetric: GaugeMetric? = null,
    private var storageMetric: StorageMetric? = null
) {

    /**
     * Case-sensitive substring test: a trace named db_query is a db trace, while DB_query counts
     * as a non-db trace. With no trace or a null name, both this and isNonDbTrace are false.
     */
    val isDbTrace: Boolean
        get() = traceMetric?.name?.contains("db") == true

    val isNonDbTrace: Boolean
        get() = traceMetric?.name?.contains("db") == false

    val hasGaugeMetric: Boolean
        get() = gaugeMetric != null

    val hasNetworkRequestMetric: Boolean
        get() = networkRequestMetric != null

    val hasStorageMetric: Boolean
        get() = storageMetric != null

    fun setTraceMetric(metric: TraceMetric) = apply {
        traceMetric = metric
    }

    fun setNetworkRequestMetric(metric: NetworkRequestMetric) = apply {
        networkRequestMetric = metric
    }

    fun setGaugeMetric(metric: GaugeMetric) = apply {
        gaugeMetric = metric
    }

    fun setStorageMetric(metric: StorageMetric) = apply {
        storageMetric = metric
    }

    fun getTraceMetric() = traceMetric

    fun getNetworkRequestMetric() = networkRequestMetric

    fun getGaugeMetric() = gaugeMetric

    fun getStorageMetric() = storageMetric

}
