/*
 * Fallback change that carries the UNKNOWN type and a date, and never has a topic.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.subscription

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.Topic
import java.util.UUID

/**
 * Model that contains the details of unknown changes
 *
 */
class UnknownSubscriptionChanges(date: Long) : SubscriptionChange(
        SubscriptionChangeOperationType.UNKNOWN.value,
        date
) {
    /**
     * Builds a new random UUID on every call, so two calls on the same object give different ids.
     */
    override fun getId(): String {
        return UUID.randomUUID().toString()
    }

    override fun getTopic(): Topic? {
        return null
    }
}
