package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * One Int size per event kind; all four are required, none defaulted.
 */
data class MaxEventQueueSize(
    @c_2("traceQueueSize")
    val traceQueueSize: Int,
    @c_2("networkQueueSize")
    val networkQueueSize: Int,
    @c_2("gaugeQueueSize")
    val gaugeQueueSize: Int,
    @c_2("dbQueueSize")
    val dbQueueSize: Int
)
