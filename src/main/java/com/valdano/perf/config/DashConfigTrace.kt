package com.valdano.perf.config

import pd.c_2

/**
 * Single var field; reassigning it changes equality and hashCode.
 */
data class DashConfigTrace(
    @c_2("traceSamplingRate")
    var traceSamplingRate: Float
)
