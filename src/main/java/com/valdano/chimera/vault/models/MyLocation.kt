package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName

/**
 * The device's last known position, sent with config evaluations.
 */
data class MyLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
