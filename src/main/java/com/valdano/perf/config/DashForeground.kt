/*
 * Holds foreground rate-limit settings as capacity and seconds pairs for network, trace and
 * database traffic; only the database pair declares Kotlin defaults of zero.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashForeground(
    @SerializedName("fgNetworkRateLimitCapacity")
    val fgNetworkRateLimitCapacity: Long,
    @SerializedName("fgNetworkRateLimitSec")
    var fgNetworkRateLimitSec: Long,
    @SerializedName("fgTraceRateLimitCapacity")
    val fgTraceRateLimitCapacity: Long,
    @SerializedName("fgTraceRateLimitSec")
    var fgTraceRateLimitSec: Long,
    @SerializedName("fgDBRateLimitCapacity")
    val fgDBRateLimitCapacity: Long = 0,
    @SerializedName("fgDBRateLimitSec")
    var fgDBRateLimitSec: Long = 0
)
