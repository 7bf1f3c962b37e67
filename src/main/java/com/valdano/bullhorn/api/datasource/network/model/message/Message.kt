package com.valdano.bullhorn.api.datasource.network.model.message

import com.squareup.moshi.Json as JsonName
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both annotation sets use the Kotlin property names as keys; expiry is the only mutable field.
 */
class Message(
    @JsonKey("id")
    @JsonName(name = "id")
    val id: String,
    @JsonKey("serverId")
    @JsonName(name = "serverId")
    val serverId: String?,
    @JsonKey("topicId")
    @JsonName(name = "topicId")
    val topicId: String,
    @JsonKey("payload")
    @JsonName(name = "payload")
    val payload: String,
    @JsonKey("expiry")
    @JsonName(name = "expiry")
    var expiry: Long,
    @JsonKey("created")
    @JsonName(name = "created")
    val created: Long,
    @JsonKey("updated")
    @JsonName(name = "updated")
    val updated: Long
)
