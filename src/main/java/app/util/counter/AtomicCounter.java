/*
 * Int holder starting at zero, changed only by an atomic compare-and-set and read with getCount.
 */
package app.util.counter;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    private AtomicInteger value;
    public AtomicCounter() {
        this.value = new AtomicInteger();
    }
    /**
     * Returns false, with no change, when the count differs from expected.
     */
    public final boolean compareAndSet(int expected, int newValue) {
        return this.value.compareAndSet(expected, newValue);
    }

    public final int getCount() {
        return this.value.get();
    }
}
