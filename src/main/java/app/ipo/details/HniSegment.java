/*
 * Segments of HNI applicants, each with a label identical to its constant name, exposed by
 * getLabel.
 */
package app.ipo.details;

public enum HniSegment {
    SMALL_HNI("SMALL_HNI"),
    BIG_HNI("BIG_HNI"),
    RETAIL("RETAIL"),
    UNKNOWN("UNKNOWN");

    private final String label;

    public final String getLabel() {
        return this.label;
    }

    HniSegment(String label) {
        this.label = label;
    }
}
