// Stand-in for the event-batching library (no registry serves it): the items of one batch, in the
// order they were added; called members only.
package com.flipkart.batching.core;

import java.util.ArrayList;
import java.util.Collection;

public class DataCollection<T extends Data> extends ArrayList<T> {
    public DataCollection(Collection<? extends T> items) {
        super(items);
    }

    public Collection<T> getDataCollection() {
        return this;
    }
}
