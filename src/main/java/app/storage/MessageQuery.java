/*
 * Abstract contract for reading a topic's message views in pages placed by a pointer and a limit,
 * in first, previous, next and last directions, plus a query returning strings for the ids between
 * two bounds.
 */
package app.storage;

import java.util.List;

import messaging.topic.MessageTopicView;

public abstract class MessageQuery {

    public abstract List<MessageTopicView> queryFirstPage(String topicId, long pointer, int limit);

    public abstract List<MessageTopicView> queryPreviousPage(String topicId, long pointer, int limit);

    public abstract List<MessageTopicView> queryNextPage(String topicId, long pointer, int limit);

    public abstract List<MessageTopicView> queryLastPage(String topicId, long pointer, int limit);

    public abstract List<String> queryRange(String topicId, long startId, long endId);
}
