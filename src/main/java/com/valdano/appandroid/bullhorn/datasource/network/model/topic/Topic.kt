package com.valdano.appandroid.bullhorn.datasource.network.model.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.MessageStorageAddress
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keys in each annotation must match the payload's field names; only metadata, storage and flags
 * are declared nullable.
 */
class Topic(

    @c_2("id")
    val id: String,

    @c_2("metadata")
    val metadata: TopicMetadata?,

    @c_2("storage")
    val storage: MessageStorageAddress?,

    @c_2("flags")
    val flags: MutableSet<String>?,

    @c_2("ownerSubsystem")
    val ownerSubsystem: String,

    @c_2("messageExpiry")
    val messageExpiry: Long,

    @c_2("singleUse")
    val singleUse: Boolean,

    @c_2("createdDate")
    val createdDate: Long,

    @c_2("updatedDate")
    val updatedDate: Long
)
