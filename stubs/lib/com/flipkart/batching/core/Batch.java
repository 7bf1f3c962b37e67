// Stand-in for the event-batching library (no registry serves it): a group of items handed to the
// sender at once; called members only.
package com.flipkart.batching.core;

import java.util.Collection;

public class Batch<T extends Data> {
    private final DataCollection<T> dataCollection;

    public Batch(Collection<? extends T> items) {
        dataCollection = new DataCollection<>(items);
    }

    public DataCollection<T> getDataCollection() {
        return dataCollection;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + dataCollection;
    }
}
