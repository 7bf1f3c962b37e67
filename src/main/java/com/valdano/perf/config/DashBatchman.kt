/*
 * Maps batching settings from JSON. ConfigProcessor.process copies all four fields into
 * PerfConfigStore without any range check.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashBatchman(
    @SerializedName("maxQueueSize")
    val maxQueueSize: Int,

    @SerializedName("trimToSize")
    val trimToSize: Int,

    @SerializedName("batchSize")
    val batchSize: Int,

    @SerializedName("batchWaitPeriod")
    val batchWaitPeriod: Long
)
