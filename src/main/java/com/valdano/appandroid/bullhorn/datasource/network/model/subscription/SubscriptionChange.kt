package com.valdano.appandroid.bullhorn.datasource.network.model.subscription

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.google.gson.annotations.SerializedName as c_2

/**
 * Model that contains the details of subscription operation
 *
 */
abstract class SubscriptionChange(
        @c_2("type")
        val type: String,
        @c_2("date")
        val date: Long
) {
    /**
     * Both may be null, since the unsubscribe and unknown changes return no topic.
     */
    abstract fun getId(): String?

    abstract fun getTopic(): Topic?
}
