/*
 * Network message model. Each property has matching Gson and Moshi annotations, so both libraries
 * use the same JSON keys.
 */
package com.valdano.bullhorn.api.datasource.network.model.message

import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName

/**
 * serverId is the only nullable property and expiry the only var. All other properties are fixed
 * at construction.
 */
class Message(
    @SerializedName("id")
    @Json(name = "id")
    val id: String,
    @SerializedName("serverId")
    @Json(name = "serverId")
    val serverId: String?,
    @SerializedName("topicId")
    @Json(name = "topicId")
    val topicId: String,
    @SerializedName("payload")
    @Json(name = "payload")
    val payload: String,
    @SerializedName("expiry")
    @Json(name = "expiry")
    var expiry: Long,
    @SerializedName("created")
    @Json(name = "created")
    val created: Long,
    @SerializedName("updated")
    @Json(name = "updated")
    val updated: Long
)
