/*
 * Declares a difference and a percentage difference between two float values.
 */
package calc;

public interface Calculator {
    float delta(float first, float second);

    float deltaPercent(float first, float second);
}
