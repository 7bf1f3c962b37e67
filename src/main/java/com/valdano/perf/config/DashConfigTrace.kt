/*
 * Wraps the single trace sampling rate, which stays reassignable after parsing.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashConfigTrace(
    @SerializedName("traceSamplingRate")
    var traceSamplingRate: Float
)
