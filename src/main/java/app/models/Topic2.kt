/*
 * Serializable topic with a required topicId and a reassignable eventType list, empty when absent.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
class Topic2(val topicId: Long, var eventType: List<Int> = emptyList())
