/*
 * Holds one topic as Gson deserializes it, with each property bound to the JSON key named in its
 * annotation.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.MessageStorageAddress
import com.google.gson.annotations.SerializedName

/**
 * Only metadata, storage and flags are nullable; flags keeps raw strings, which TopicFlags.from
 * turns into known values or UNKNOWN.
 */
class Topic(

    @SerializedName("id")
    val id: String,

    @SerializedName("metadata")
    val metadata: TopicMetadata?,

    @SerializedName("storage")
    val storage: MessageStorageAddress?,

    @SerializedName("flags")
    val flags: MutableSet<String>?,

    @SerializedName("ownerSubsystem")
    val ownerSubsystem: String,

    @SerializedName("messageExpiry")
    val messageExpiry: Long,

    @SerializedName("singleUse")
    val singleUse: Boolean,

    @SerializedName("createdDate")
    val createdDate: Long,

    @SerializedName("updatedDate")
    val updatedDate: Long
)
