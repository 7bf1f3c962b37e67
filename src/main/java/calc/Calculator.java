package calc;

/**
 * Computes a one-way change between two values and that change as a percentage.
 */
public interface Calculator {
    float delta(float f, float f2);

    float deltaPercent(float f, float f2);
}
