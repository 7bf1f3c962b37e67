package com.valdano.appandroid.bullhorn.datasource.network.request.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.TopicMetadata
import com.google.gson.annotations.SerializedName as c_2

/**
 * The three string fields are required and are passed as given, with no checks here; metadata and
 * flags may be null.
 */
class CreateTopicRequestBody(@c_2("topicId")
                             val topicId: String,
                             @c_2("storageType")
                             val storageType: String,
                             @c_2("ownerSubsystem")
                             val ownerSubsystem: String,
                             @c_2("metadata")
                             val metadata: TopicMetadata?,
                             @c_2("flags")
                             val flags: Set<String>?)
{
}
