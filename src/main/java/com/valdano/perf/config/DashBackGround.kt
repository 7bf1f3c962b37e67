package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * The Sec fields are var so ConfigProcessor can reset non-positive values to 0. The capacities are
 * never changed there.
 */
data class DashBackGround(
    @c_2("bgTraceRateLimitCapacity")
    val bgTraceRateLimitCapacity: Long,

    @c_2("bgTraceRateLimitSec")
    var bgTraceRateLimitSec: Long,

    @c_2("bgNetworkRateLimitCapacity")
    val bgNetworkRateLimitCapacity: Long = 0,

    @c_2("bgNetworkRateLimitSec")
    var bgNetworkRateLimitSec: Long = 0,

    @c_2("bgDBRateLimitCapacity")
    val bgDBRateLimitCapacity: Long = 0,

    @c_2("bgDBRateLimitSec")
    var bgDBRateLimitSec: Long = 0
)
