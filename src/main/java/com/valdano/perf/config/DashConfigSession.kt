package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are var; reassigning either changes this instance's hashCode.
 */
data class DashConfigSession(
    @c_2("sessionGaugeSamplingRate")
    var sessionGaugeSamplingRate: Float,
    @c_2("sessionMaxDurationMinutes")
    var sessionMaxDurationMinutes: Long
)
