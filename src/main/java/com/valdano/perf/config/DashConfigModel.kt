package com.valdano.perf.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * All sixteen values are required, non-null and without defaults. copy() is shallow: nested
 * sections are shared, so changing a var inside one also changes the original.
 */
data class DashConfigModel(
    @c_2("performanceMonitoringEnabled") val performanceMonitoringEnabled: Boolean,
    @c_2("gaugeCollectionEnabled") val gaugeCollectionEnabled: Boolean,
    @c_2("perfEnabledForBeta") val perfEnabledForBeta: Boolean,
    @c_2("shouldSendDeviceModel") val shouldSendDeviceModel: Boolean,
    @c_2("dashInternalConfig") val dashInternalConfig: DashInternalConfig,
    @c_2("dashConfigGauges") val dashConfigGauges: DashConfigGauges,
    @c_2("dashConfigSession") val dashConfigSession: DashConfigSession,
    @c_2("dashConfigTrace") val dashConfigTrace: DashConfigTrace,
    @c_2("dashConfigNetwork") val dashConfigNetwork: DashConfigNetwork,
    @c_2("vaultConfig") val vaultConfig: DashVaultConfig,
    @c_2("dashConfigDB") val dashConfigDB: DashConfigDB,
    @c_2("frameTime") val frameTime: DashFrameTime,
    @c_2("rateLimiter") val rateLimiter: DashRateLimiter,
    @c_2("dashBatchman") val dashBatchman: DashBatchman,
    @c_2("maxEventQueueSize") val maxEventQueueSize: MaxEventQueueSize,
    @c_2("tenantConfig") val tenantConfig: TenantConfig
)
