package app.math;

import av0.b_2;

public abstract class FloatRounding {
    public static final float roundToTwoDecimals(float value) {
        // For example, 1.234f becomes about 123.4 before b_2.e, and the result is then divided by
        // 100f.
        return (float) b_2.e(value * 100) / 100f;
    }
}
