/*
 * Holds the whole parsed configuration as one read-only root: Gson fills four top-level flags and
 * hands each nested JSON object to its own data class, such as DashRateLimiter or
 * MaxEventQueueSize.
 */
package com.valdano.perf.config

import com.google.gson.annotations.SerializedName

/**
 * Each annotation string equals its property name, so renaming only the property keeps the JSON
 * key; copy() is shallow, so a copy shares nested objects whose var fields may later change.
 */
data class DashConfigModel(
    @SerializedName("performanceMonitoringEnabled") val performanceMonitoringEnabled: Boolean,
    @SerializedName("gaugeCollectionEnabled") val gaugeCollectionEnabled: Boolean,
    @SerializedName("perfEnabledForBeta") val perfEnabledForBeta: Boolean,
    @SerializedName("shouldSendDeviceModel") val shouldSendDeviceModel: Boolean,
    @SerializedName("dashInternalConfig") val dashInternalConfig: DashInternalConfig,
    @SerializedName("dashConfigGauges") val dashConfigGauges: DashConfigGauges,
    @SerializedName("dashConfigSession") val dashConfigSession: DashConfigSession,
    @SerializedName("dashConfigTrace") val dashConfigTrace: DashConfigTrace,
    @SerializedName("dashConfigNetwork") val dashConfigNetwork: DashConfigNetwork,
    @SerializedName("vaultConfig") val vaultConfig: DashVaultConfig,
    @SerializedName("dashConfigDB") val dashConfigDB: DashConfigDB,
    @SerializedName("frameTime") val frameTime: DashFrameTime,
    @SerializedName("rateLimiter") val rateLimiter: DashRateLimiter,
    @SerializedName("dashBatchman") val dashBatchman: DashBatchman,
    @SerializedName("maxEventQueueSize") val maxEventQueueSize: MaxEventQueueSize,
    @SerializedName("tenantConfig") val tenantConfig: TenantConfig
)
