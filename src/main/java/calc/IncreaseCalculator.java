/*
 * Measures how far second lies above first, returning 0 when second is smaller.
 */
package calc;

public final class IncreaseCalculator implements Calculator {
    public static final IncreaseCalculator INSTANCE = new IncreaseCalculator();

    private IncreaseCalculator() {
    }

    @Override
    public float delta(float first, float second) {
        return first <= second ? second - first : 0.0f;
    }

    @Override
    public float deltaPercent(float first, float second) {
        // first 80 and second 100 give delta 20 and 20 percent; second 0 gives 0.
        return second == 0.0f ? 0.0f : (delta(first, second) / second) * 100;
    }
}
