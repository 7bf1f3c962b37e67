/*
 * Subscription event that carries the SUBSCRIBED type and a date, together with the subscriber,
 * the topic id and the full topic details read from JSON.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.subscription

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.valdano.bullhorn.api.datasource.network.model.subscription.SubscriberId
import com.google.gson.annotations.SerializedName

/**
 * Model that contains the details of subscription operation
 *
 */
class UserSubscribedSubscriptionChange(
        date: Long,
        @SerializedName("subscriberId")
        val subscriberId: SubscriberId?,
        @SerializedName("topicId")
        val topicId: String?,
        @SerializedName("topicDetail")
        val topicDetail: Topic?
) : SubscriptionChange(
        SubscriptionChangeOperationType.SUBSCRIBED.value,
        date
) {
    /**
     * Reads the id from topicDetail rather than topicId, and the !! throws NullPointerException
     * whenever topicDetail?.id evaluates to null, which includes a null topicDetail.
     */
    override fun getId(): String? {
        return topicDetail?.id!!
    }

    /**
     * Returns topicDetail as given, or null if it is absent.
     */
    override fun getTopic(): Topic? {
        return topicDetail
    }
}
