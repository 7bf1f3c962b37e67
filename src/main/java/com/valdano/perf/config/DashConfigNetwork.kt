package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Rate and blacklist are var; reassigning them changes this instance's hashCode.
 */
data class DashConfigNetwork(
    @c_2("networkRequestSamplingRate")
    var networkRequestSamplingRate: Float,
    @c_2("shouldNetworkCaptureGauge")
    val shouldNetworkCaptureGauge: Boolean,
    @c_2("blackListedEndpoints")
    var blackListedEndpoints: Set<String>,
    @c_2("whitelistedHosts")
    val whitelistedHosts: Set<String>,
    @c_2("trimAfterEndPoints")
    val trimAfterEndPoints: Set<String>
)
