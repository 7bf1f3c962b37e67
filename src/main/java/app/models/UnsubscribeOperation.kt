/*
 * Serializable batch of topic unsubscribe requests, where a missing list decodes as empty.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class UnsubscribeOperation(val requests: List<TopicUnsubscribeRequest> = emptyList())
