/*
 * Holds the slow-frame and frozen-frame time values read from JSON, both reassignable afterwards.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashFrameTime(
    @SerializedName("slowFrameTime")
    var slowFrameTime: Long,
    @SerializedName("frozenFrameTime")
    var frozenFrameTime: Long
)
