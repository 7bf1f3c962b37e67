package app.model3

import java.util.Collections
import app.bolt.models.LTPEvent as LtpEvent

public class TopicCache {
    /**
     * Synchronized so addTopics and getTopic can run on different threads.
     */
    private val topics = Collections.synchronizedMap(
        LinkedHashMap<Long?, LtpEvent?>()
    )

    public fun addTopics(topicMap: Map<Long?, LtpEvent?>) {
        topics.putAll(topicMap)
    }

    public fun getTopic(topicId: Long): LtpEvent? {
        return topics.get(topicId)
    }
}
