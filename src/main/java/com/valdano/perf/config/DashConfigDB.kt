/*
 * Holds the DB event sampling rate, which ConfigProcessor sets to 0 when it is outside 0 to 100.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashConfigDB(
    @SerializedName("dbEventSamplingRate")
    var dbEventSamplingRate: Float = 100.0f
)
