package app.order.validation;

/**
 * Converts a percentage integer to a fraction.
 */
public abstract class PercentConverter {

    public static final float toFraction(int percent) {
        // Casting before dividing keeps the fraction: 50 gives 0.5, not 0.
        return (float) percent / 100;
    }
}
