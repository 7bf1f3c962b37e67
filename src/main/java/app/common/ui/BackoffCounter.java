package app.common.ui;

import kotlin.ranges.RangesKt;

public final class BackoffCounter {
  private int retryCount = 3;

  private long delayMs = 1L;

  // The first three calls return the current delay; after that it doubles, capped at Integer.MAX_VALUE.
  public final long nextDelay() {
    int i = this.retryCount;
    if (i > 0) {
      this.retryCount = i - 1;
      return this.delayMs;
    }
    // With the defaults, calls return 1, 1, 1, then 2, 4, 8. The cap keeps the delay at or below
    // Integer.MAX_VALUE, so doubling never overflows a long.
    this.delayMs = RangesKt.coerceAtMost(this.delayMs * 2L, Integer.MAX_VALUE);
    return this.delayMs;
  }

  public final void reset() {
    // Restores both fields, so the next three calls again return 1.
    this.retryCount = 3;
    this.delayMs = 1L;
  }
}
