package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Single var field; reassigning it changes equality and hashCode.
 */
data class DashConfigTrace(
    @c_2("traceSamplingRate")
    var traceSamplingRate: Float
)
