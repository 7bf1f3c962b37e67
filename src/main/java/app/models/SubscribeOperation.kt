/*
 * Serializable batch of TopicSubscribeRequest entries; a missing requests field decodes as an
 * empty list.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeOperation(val requests: List<TopicSubscribeRequest> = emptyList())
