package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * rateLimitSec is in seconds, while ratePerMinute counts per minute.
 */
data class DashRateLimiter(
    @c_2("rateLimitSec") val rateLimitSec: Long,
    @c_2(value = "ratePerMinute") val ratePerMinute: Long,
    @c_2(value = "burstCapacity") val burstCapacity: Long,
    @c_2(value = "background") val background: DashBackGround,
    @c_2(value = "foreground") val foreground: DashForeground
)
