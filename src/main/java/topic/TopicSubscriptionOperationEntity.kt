/*
 * JSON shape of a topic subscription operation; data is optional and defaults to null in Kotlin
 * constructors.
 */
package topic

import com.google.gson.annotations.SerializedName

data class TopicSubscriptionOperationEntity(
    @SerializedName("topicId") val topicId: String,
    @SerializedName("topicSubscriptionStatus") val topicSubscriptionStatus: String,
    val data: String? = null
)
