/*
 * Holds session settings, a gauge sampling rate and a maximum duration, both reassignable after
 * parsing.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashConfigSession(
    @SerializedName("sessionGaugeSamplingRate")
    var sessionGaugeSamplingRate: Float,
    @SerializedName("sessionMaxDurationMinutes")
    var sessionMaxDurationMinutes: Long
)
