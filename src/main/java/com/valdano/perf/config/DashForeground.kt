package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the DB capacity and window default to 0, so Kotlin callers may omit them.
 */
data class DashForeground(
    @c_2("fgNetworkRateLimitCapacity")
    val fgNetworkRateLimitCapacity: Long,
    @c_2("fgNetworkRateLimitSec")
    var fgNetworkRateLimitSec: Long,
    @c_2("fgTraceRateLimitCapacity")
    val fgTraceRateLimitCapacity: Long,
    @c_2("fgTraceRateLimitSec")
    var fgTraceRateLimitSec: Long,
    @c_2("fgDBRateLimitCapacity")
    val fgDBRateLimitCapacity: Long = 0,
    @c_2("fgDBRateLimitSec")
    var fgDBRateLimitSec: Long = 0
)
