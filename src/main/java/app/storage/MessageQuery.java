package app.storage;

import java.util.List;

/**
 * The four page queries take a pointer and a row limit. queryRange takes two id bounds instead.
 */
public abstract class MessageQuery {

    public abstract List queryFirstPage(String topicId, long pointer, int limit);

    public abstract List queryPreviousPage(String topicId, long pointer, int limit);

    public abstract List queryNextPage(String topicId, long pointer, int limit);

    public abstract List queryLastPage(String topicId, long pointer, int limit);

    public abstract List<String> queryRange(String topicId, long startId, long endId);
}
