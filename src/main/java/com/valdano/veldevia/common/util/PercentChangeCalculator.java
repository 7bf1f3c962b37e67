/*
 * Computes how far current has moved from base, as a float percentage.
 */
package com.valdano.veldevia.common.util;

public final class PercentChangeCalculator {
    public static final PercentChangeCalculator INSTANCE = new PercentChangeCalculator();

    private PercentChangeCalculator() {
    }

    public static float calculatePercentChange(float current, float base) {
        // A zero base returns 0 instead of dividing. Example: current 110, base 100 gives (10 /
        // 100) * 100 = 10.
        if (base == 0.0f) {
            return 0.0f;
        }
        return ((current - base) / base) * 100;
    }
}
