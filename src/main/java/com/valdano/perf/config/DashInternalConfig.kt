package com.valdano.perf.config

import pd.c_2

/**
 * Duration is in milliseconds, unlike the second-based rate limiter fields.
 */
data class DashInternalConfig(
    @c_2("coolOffDurationMs")
    val coolOffDurationMs: Long
)
