/*
 * Groups network-capture settings parsed by Gson: a request sampling rate, a gauge flag, and three
 * string sets read from JSON arrays, where duplicate entries collapse into one.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashConfigNetwork(
    @SerializedName("networkRequestSamplingRate")
    var networkRequestSamplingRate: Float,
    @SerializedName("shouldNetworkCaptureGauge")
    val shouldNetworkCaptureGauge: Boolean,
    @SerializedName("blackListedEndpoints")
    var blackListedEndpoints: Set<String>,
    @SerializedName("whitelistedHosts")
    val whitelistedHosts: Set<String>,
    @SerializedName("trimAfterEndPoints")
    val trimAfterEndPoints: Set<String>
)
