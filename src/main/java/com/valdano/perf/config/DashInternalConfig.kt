package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Duration is in milliseconds, unlike the second-based rate limiter fields.
 */
data class DashInternalConfig(
    @c_2("coolOffDurationMs")
    val coolOffDurationMs: Long
)
