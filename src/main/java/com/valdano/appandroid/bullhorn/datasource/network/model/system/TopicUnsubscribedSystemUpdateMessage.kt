package com.valdano.appandroid.bullhorn.datasource.network.model.system

import com.valdano.appandroid.bullhorn.datasource.network.model.system.enums.SystemUpdateType
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.google.gson.annotations.SerializedName

/**
 * Model that contains the details of subscription operation
 *
 */
class TopicUnsubscribedSystemUpdateMessage (
        @SerializedName("topicDetails")
        val topicDetails: List<Topic>
) : SystemUpdateMessage(SystemUpdateType.TOPIC_UNSUBSCRIBED.value)
