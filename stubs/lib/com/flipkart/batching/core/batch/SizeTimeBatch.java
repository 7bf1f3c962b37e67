// Stand-in for the event-batching library (no registry serves it): a batch closed when it reached
// its size or its wait period ran out; called members only.
package com.flipkart.batching.core.batch;

import com.flipkart.batching.core.Batch;
import com.flipkart.batching.core.Data;
import java.util.Collection;

public class SizeTimeBatch<T extends Data> extends Batch<T> {
    private final int maxBatchSize;
    private final long maxTimeoutMs;

    public SizeTimeBatch(Collection<? extends T> items, int maxBatchSize, long maxTimeoutMs) {
        super(items);
        this.maxBatchSize = maxBatchSize;
        this.maxTimeoutMs = maxTimeoutMs;
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    public long getMaxTimeoutMs() {
        return maxTimeoutMs;
    }
}
