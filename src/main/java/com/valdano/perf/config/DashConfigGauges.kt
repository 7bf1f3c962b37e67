/*
 * Maps CPU and memory capture intervals, in milliseconds, for the foreground and background. The
 * fields are mutable because ConfigProcessor sets any value outside 0 to 20000 to 0 before storing
 * it.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashConfigGauges(
    @SerializedName("cpuCaptureFrequencyForegroundMs")
    var cpuCaptureFrequencyForegroundMs: Long,

    @SerializedName("cpuCaptureFrequencyBackgroundMs")
    var cpuCaptureFrequencyBackgroundMs: Long,

    @SerializedName("memoryCaptureFrequencyForegroundMs")
    var memoryCaptureFrequencyForegroundMs: Long,

    @SerializedName("memoryCaptureFrequencyBackgroundMs")
    var memoryCaptureFrequencyBackgroundMs: Long
)
