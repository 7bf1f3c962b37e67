/*
 * Price options for an order; CUT_OFF and CUSTOM carry labels that differ from their constant
 * names.
 */
package app.ipo.details;

public enum PriceType {
    CUT_OFF("Cut-off Price"),
    CUSTOM("Your Price"),
    UNKNOWN("UNKNOWN");

    private final String label;

    public final String getLabel() {
        return this.label;
    }

    PriceType(String label) {
        this.label = label;
    }
}
