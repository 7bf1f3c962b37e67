package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.google.gson.annotations.SerializedName as c_2

/**
 * topicDetails is non-null, though the wrapper's data field holding this may be null.
 */
class CreateTopicResponse(@c_2("topicDetails")
                          val topicDetails: Topic)
{
}
