package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

/**
 * The tenants the performance config is set up for, read from the config's "tenantConfig"
 * section; the flow trackers record only flows of these tenants.
 */
data class TenantConfig(
    @SerializedName("configuredTenants") val configuredTenants: Set<String>
)
