/*
 * Converts a PricingMode into its String form; each implementation supplies the text.
 */
package app.delivery;

public interface Formatter {
    String format(PricingMode mode);
}
