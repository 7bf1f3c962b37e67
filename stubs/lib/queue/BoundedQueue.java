// Stand-in for the event-batching library (no registry serves it): the size-and-time batching
// rule. Items wait in a file queue until batchSize of them are there or waitPeriodMs has passed
// since the oldest came; called members only.
package queue;

import com.flipkart.batching.core.Data;
import com.flipkart.batching.core.batch.SizeTimeBatch;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import storage.FileQueue;

public class BoundedQueue {
    private final FileQueue queue;
    private final int batchSize;
    private final long waitPeriodMs;

    public BoundedQueue(FileQueue queue, int batchSize, long waitPeriodMs) {
        this.queue = queue;
        this.batchSize = batchSize;
        this.waitPeriodMs = waitPeriodMs;
    }

    public void push(Collection<? extends Data> items) {
        for (Data item : items) queue.add(Collections.singletonList(item));
    }

    public int size() {
        return queue.size();
    }

    public boolean isFull() {
        return queue.size() >= batchSize;
    }

    public long getWaitPeriodMs() {
        return waitPeriodMs;
    }

    /** Takes the oldest items, at most batchSize, out as one batch. */
    public SizeTimeBatch<Data> take() {
        List<Data> items = new ArrayList<>();
        for (List<Data> record : queue.peek(batchSize)) items.addAll(record);
        queue.remove(batchSize);
        return new SizeTimeBatch<>(items, batchSize, waitPeriodMs);
    }
}
