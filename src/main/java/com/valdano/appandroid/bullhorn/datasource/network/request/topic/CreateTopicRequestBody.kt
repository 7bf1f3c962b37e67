/*
 * Gson request body for creating a topic: three required strings give the topic id, its storage
 * type and its owner subsystem, while metadata and flags are nullable and can be left out by
 * passing null.
 */
package com.valdano.appandroid.bullhorn.datasource.network.request.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.TopicMetadata
import com.google.gson.annotations.SerializedName

class CreateTopicRequestBody(@SerializedName("topicId")
                             val topicId: String,
                             @SerializedName("storageType")
                             val storageType: String,
                             @SerializedName("ownerSubsystem")
                             val ownerSubsystem: String,
                             @SerializedName("metadata")
                             val metadata: TopicMetadata?,
                             @SerializedName("flags")
                             val flags: Set<String>?)
{
}
