package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both thresholds are var; reassigning either changes this instance's hashCode.
 */
data class DashFrameTime(
    @c_2("slowFrameTime")
    var slowFrameTime: Long,
    @c_2("frozenFrameTime")
    var frozenFrameTime: Long
)
