package app.device

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field's serialized key is given by c_2; every value, appVersionCode included, is a non-null
 * String.
 */
data class DeviceInfoUpdateRequest(
    @field:c_2("deviceId")
    val deviceId: String,

    @field:c_2("osName")
    val osName: String,

    @field:c_2("osVersion")
    val osVersion: String,

    @field:c_2("brand")
    val brand: String,

    @field:c_2("model")
    val model: String,

    @field:c_2("appName")
    val appName: String,

    @field:c_2("appVersion")
    val appVersion: String,

    @field:c_2("appVersionCode")
    val appVersionCode: String,

    @field:c_2("cloudMessagingId")
    val cloudMessagingId: String
)
