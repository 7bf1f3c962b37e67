package topic

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only data is optional; it defaults to null when omitted.
 */
data class TopicSubscriptionOperationEntity(
    @c_2("topicId") val topicId: String,
    @c_2("topicSubscriptionStatus") val topicSubscriptionStatus: String,
    val data: String? = null
)
