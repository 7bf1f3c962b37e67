package app.device

import com.google.gson.annotations.SerializedName

/**
 * Each field's serialized key is given by SerializedName; every value, appVersionCode included, is a non-null
 * String.
 */
data class DeviceInfoUpdateRequest(
    @field:SerializedName("deviceId")
    val deviceId: String,

    @field:SerializedName("osName")
    val osName: String,

    @field:SerializedName("osVersion")
    val osVersion: String,

    @field:SerializedName("brand")
    val brand: String,

    @field:SerializedName("model")
    val model: String,

    @field:SerializedName("appName")
    val appName: String,

    @field:SerializedName("appVersion")
    val appVersion: String,

    @field:SerializedName("appVersionCode")
    val appVersionCode: String,

    @field:SerializedName("cloudMessagingId")
    val cloudMessagingId: String
)
