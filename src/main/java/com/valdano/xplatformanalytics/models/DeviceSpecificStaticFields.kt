package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

/**
 *  Device specific fields
 */
@Serializable
data class DeviceSpecificStaticFields(
    val deviceId: String,
    val deviceModel: String,
    val platform: String,
    val osVersion: String,
    val networkProvider: String,
    val manufacturer: String,
    val latitude: String,
    val longitude: String,
    val deviceLocale: String,
)
