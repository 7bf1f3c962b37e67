/*
 * Payload of a topic-creation reply; topicDetails is declared non-null, but Gson does not enforce
 * that.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.google.gson.annotations.SerializedName

class CreateTopicResponse(@SerializedName("topicDetails")
                          val topicDetails: Topic)
{
}
