/*
 * Combines general rate-limit numbers with separate background and foreground settings; value = is
 * only the explicit form of the annotation argument used on rateLimitSec.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashRateLimiter(
    @SerializedName("rateLimitSec") val rateLimitSec: Long,
    @SerializedName(value = "ratePerMinute") val ratePerMinute: Long,
    @SerializedName(value = "burstCapacity") val burstCapacity: Long,
    @SerializedName(value = "background") val background: DashBackGround,
    @SerializedName(value = "foreground") val foreground: DashForeground
)
