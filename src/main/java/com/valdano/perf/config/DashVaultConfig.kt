/*
 * Holds the vault profile on/off flag and its integer threshold, both read-only.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

data class DashVaultConfig(
    @SerializedName("vaultProfileEnabled")
    val vaultProfileEnabled: Boolean,
    @SerializedName("vaultProfileThreshold")
    val vaultProfileThreshold: Int
)
