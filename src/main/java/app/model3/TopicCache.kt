/*
 * Synchronized, insertion-ordered map from topic ids to LTPEvents; addTopics overwrites existing
 * ids, and getTopic returns null when an id is absent.
 */
package app.model3

import java.util.Collections
import app.bolt.models.LTPEvent

public class TopicCache {
    private val topics = Collections.synchronizedMap(
        LinkedHashMap<Long?, LTPEvent?>()
    )

    public fun addTopics(topicMap: Map<Long?, LTPEvent?>) {
        topics.putAll(topicMap)
    }

    public fun getTopic(topicId: Long): LTPEvent? {
        return topics.get(topicId)
    }
}
