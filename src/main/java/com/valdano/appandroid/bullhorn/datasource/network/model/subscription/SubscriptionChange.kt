/*
 * Abstract base for subscription events, where each subclass fixes the type string and supplies a
 * date. Each subclass also defines how an id and an optional topic are derived.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.subscription

import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import com.google.gson.annotations.SerializedName

/**
 * Model that contains the details of subscription operation
 *
 */
abstract class SubscriptionChange(
        @SerializedName("type")
        val type: String,
        @SerializedName("date")
        val date: Long
) {
    abstract fun getId(): String?

    abstract fun getTopic(): Topic?
}
