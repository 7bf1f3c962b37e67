/*
 * Six unit suffixes, each pairing a code with a short display label; DEFAULT carries empty strings
 * for both, and declaration order is not size order.
 */
package app.money;

public enum UnitSuffix {
    CRORE("CRORE", "Cr"),
    LAKH("LAKH", "L"),
    DEFAULT("", ""),
    BILLION("BILLION", "B"),
    PERCENTAGE("PERCENTAGE", "%"),
    MILLION("MILLION", "M");

    private final String code;
    private final String label;

    private UnitSuffix(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getCode() {
        return this.code;
    }
}
