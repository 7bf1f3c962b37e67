package app.math;

import kotlin.math.MathKt;

public abstract class FloatRounding {
    public static final float roundToTwoDecimals(float value) {
        // For example, 1.234f becomes about 123.4 before MathKt.roundToInt, and the result is then divided by
        // 100f.
        return (float) MathKt.roundToInt(value * 100) / 100f;
    }
}
