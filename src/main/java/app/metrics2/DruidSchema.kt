package app.metrics2

import com.valdano.perf.config.PerfConfigStore

/**
 * The namespace default reads PerfConfigStore.appName at each construction and adds the "APP-"
 * prefix.
 */
data class DruidSchema(
    @pd.c_2("type")
    val type: String = "APP",
    @pd.c_2("nid")
    val namespaceId: String = "APP-${PerfConfigStore.appName}",
    @pd.c_2("gt") var globalTags: GlobalTags? = null,
    @pd.c_2("mtr") var dashMetrics: MutableList<DruidMetric>? = mutableListOf()
)
