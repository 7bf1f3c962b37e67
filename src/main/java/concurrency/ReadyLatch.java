/*
 * Lets threads block in awaitReady until some thread calls setReady(true), coordinating through
 * one SuspendingLock and its condition.
 */
package concurrency;

import app.lazy.ExtendedCondition;
import app.lazy.SuspendingLock;

/**
 * A small thread-safe boolean latch that can be flipped to ready and awaited.
 */
public abstract class ReadyLatch {
    private final SuspendingLock lock = new SuspendingLock();
    private final ExtendedCondition condition;
    private boolean ready;

    public ReadyLatch() {
        this.condition = this.lock.newCondition();
        this.ready = false;
    }

    /**
     * Waiters are signalled only when the flag changes. Setting false makes later callers wait
     * again.
     */
    public final void setReady(boolean ready) {
        this.lock.lock();
        try {
            if (this.ready != ready) {
                this.ready = ready;
                this.condition.signalAll();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public final void awaitReady() {
        if (this.ready) {
            return;
        }
        this.lock.lock();
        try {
            // The loop rechecks after every wakeup, covering spurious wakeups and a reset to
            // false.
            while (!this.ready) {
                try {
                    this.condition.await();
                } catch (InterruptedException unused) {
                    // An interrupt ends the wait early, possibly while still not ready, and
                    // restores the thread's interrupt flag.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } finally {
            this.lock.unlock();
        }
    }
}
