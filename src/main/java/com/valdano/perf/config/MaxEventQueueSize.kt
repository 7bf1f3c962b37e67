/*
 * Holds per-kind queue size limits for trace, network, gauge and database events, each an Int read
 * from JSON.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class MaxEventQueueSize(
    @SerializedName("traceQueueSize")
    val traceQueueSize: Int,
    @SerializedName("networkQueueSize")
    val networkQueueSize: Int,
    @SerializedName("gaugeQueueSize")
    val gaugeQueueSize: Int,
    @SerializedName("dbQueueSize")
    val dbQueueSize: Int
)
