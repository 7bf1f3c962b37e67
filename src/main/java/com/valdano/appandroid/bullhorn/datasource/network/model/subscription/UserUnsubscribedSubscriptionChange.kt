/*
 * Unsubscription event that carries the UNSUBSCRIBED type, a date, and reassignable subscriber and
 * topic id fields, but no topic details.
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
class UserUnsubscribedSubscriptionChange(
        date: Long,
        @SerializedName("subscriberId")
        var subscriberId: SubscriberId?,
        @SerializedName("topicId")
        var topicId: String?
) : SubscriptionChange(
        SubscriptionChangeOperationType.UNSUBSCRIBED.value,
        date
) {
    /**
     * Uses topicId directly, so the result is null whenever topicId is null, with no exception
     * thrown.
     */
    override fun getId(): String? {
        return topicId
    }

    /**
     * Always null, because this event holds only the topic id and not a Topic.
     */
    override fun getTopic(): Topic? {
        return null
    }
}
