/*
 * Wraps a batch of DruidMetric records and one GlobalTags object into a top-level JSON envelope.
 */
package app.metrics2

import com.valdano.perf.config.PerfConfigStore

/**
 * namespaceId is built from PerfConfigStore.getAppName() when the object is constructed, so that
 * store must answer before the first schema is created.
 */
data class DruidSchema(
    @com.google.gson.annotations.SerializedName("type")
    val type: String = "APP",
    @com.google.gson.annotations.SerializedName("nid")
    val namespaceId: String = "APP-${PerfConfigStore.getAppName()}",
    @com.google.gson.annotations.SerializedName("gt") var globalTags: GlobalTags? = null,
    @com.google.gson.annotations.SerializedName("mtr") var dashMetrics: MutableList<DruidMetric>? = mutableListOf()
)
