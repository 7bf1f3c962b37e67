package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * These values are copied into PerfConfigStore without any range check.
 */
data class DashBatchman(
    @c_2("maxQueueSize")
    val maxQueueSize: Int,

    @c_2("trimToSize")
    val trimToSize: Int,

    @c_2("batchSize")
    val batchSize: Int,

    @c_2("batchWaitPeriod")
    val batchWaitPeriod: Long
)
