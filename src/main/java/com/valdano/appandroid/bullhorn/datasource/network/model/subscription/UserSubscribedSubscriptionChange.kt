package com.valdano.appandroid.bullhorn.datasource.network.model.subscription

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.valdano.bullhorn.api.datasource.network.model.subscription.SubscriberId
import com.google.gson.annotations.SerializedName as c_2

/**
 * Model that contains the details of subscription operation
 *
 */
class UserSubscribedSubscriptionChange(
        date: Long,
        @c_2("subscriberId")
        val subscriberId: SubscriberId?,
        @c_2("topicId")
        val topicId: String?,
        @c_2("topicDetail")
        val topicDetail: Topic?
) : SubscriptionChange(
        SubscriptionChangeOperationType.SUBSCRIBED.value,
        date
) {
    /**
     * This throws NullPointerException when topicDetail is null, so it never actually returns
     * null.
     */
    override fun getId(): String? {
        return topicDetail?.id!!
    }

    override fun getTopic(): Topic? {
        return topicDetail
    }
}
