/*
 * Wraps the single cool-off duration value, whose key carries a milliseconds suffix.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashInternalConfig(
    @SerializedName("coolOffDurationMs")
    val coolOffDurationMs: Long
)
