/*
 * Maps background rate-limit settings from JSON. ConfigProcessor stores the capacities as received
 * and sets any zero or negative seconds field to 0 first.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashBackGround(
    @SerializedName("bgTraceRateLimitCapacity")
    val bgTraceRateLimitCapacity: Long,

    @SerializedName("bgTraceRateLimitSec")
    var bgTraceRateLimitSec: Long,

    @SerializedName("bgNetworkRateLimitCapacity")
    val bgNetworkRateLimitCapacity: Long = 0,

    @SerializedName("bgNetworkRateLimitSec")
    var bgNetworkRateLimitSec: Long = 0,

    @SerializedName("bgDBRateLimitCapacity")
    val bgDBRateLimitCapacity: Long = 0,

    @SerializedName("bgDBRateLimitSec")
    var bgDBRateLimitSec: Long = 0
)
