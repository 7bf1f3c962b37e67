/*
 * Maps each client category to a fixed code string via getLabel; UNKNOWN uses its own name as
 * label.
 */
package app.ipo.details;

public enum ClientCategoryCode {
    HNI("PXSHNI"),
    RETAIL("PXRIND"),
    EMPLOYEE("PXREMP"),
    SHAREHOLDER("PXRSHA"),
    UNKNOWN("UNKNOWN");

    private final String label;

    public final String getLabel() {
        return this.label;
    }

    ClientCategoryCode(String label) {
        this.label = label;
    }
}
