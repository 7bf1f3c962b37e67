package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * ConfigProcessor resets any interval outside 0..20000 ms to 0 before storing it.
 */
data class DashConfigGauges(
    @c_2("cpuCaptureFrequencyForegroundMs")
    var cpuCaptureFrequencyForegroundMs: Long,

    @c_2("cpuCaptureFrequencyBackgroundMs")
    var cpuCaptureFrequencyBackgroundMs: Long,

    @c_2("memoryCaptureFrequencyForegroundMs")
    var memoryCaptureFrequencyForegroundMs: Long,

    @c_2("memoryCaptureFrequencyBackgroundMs")
    var memoryCaptureFrequencyBackgroundMs: Long
)
