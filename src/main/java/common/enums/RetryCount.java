/*
 * Four retry levels whose getCount returns 0 to 3, matching each constant's declaration order.
 */
package common.enums;

public enum RetryCount {
    NONE(0),
    ONCE(1),
    TWICE(2),
    THRICE(3);

    private final int count;

    RetryCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }
}
