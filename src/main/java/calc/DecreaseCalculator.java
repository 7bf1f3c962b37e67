/*
 * Measures how far first lies above second, returning 0 when first is smaller.
 */
package calc;

public final class DecreaseCalculator implements Calculator {
    public static final DecreaseCalculator INSTANCE = new DecreaseCalculator();

    private DecreaseCalculator() {
    }

    @Override
    public float delta(float first, float second) {
        if (first >= second) {
            return first - second;
        }
        return 0.0f;
    }

    @Override
    public float deltaPercent(float first, float second) {
        // Relative to second: first 120 and second 100 give 20, and second 0 gives 0.
        return second == 0.0f ? 0.0f : (delta(first, second) / second) * 100;
    }
}
