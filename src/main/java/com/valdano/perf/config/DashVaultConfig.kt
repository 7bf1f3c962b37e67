package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are val, so changes need copy() or a new instance.
 */
data class DashVaultConfig(
    @c_2("vaultProfileEnabled")
    val vaultProfileEnabled: Boolean,
    @c_2("vaultProfileThreshold")
    val vaultProfileThreshold: Int
)
