/*
 * Three trend constants, each storing a label equal to its own name.
 */
package app.trend;

public enum Trend {
    INCREASING("INCREASING"),
    DECREASING("DECREASING"),
    TBD("TBD");

    private final String label;

    private Trend(String label) {
        this.label = label;
    }
}
