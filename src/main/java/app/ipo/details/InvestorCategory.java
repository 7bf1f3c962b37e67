/*
 * Investor categories whose labels equal their constant names, so getLabel gives the same text as
 * name() for all eight constants.
 */
package app.ipo.details;

public enum InvestorCategory {
    QIB("QIB"),
    NIB("NIB"),
    INDIVIDUAL("INDIVIDUAL"),
    EMPLOYEE("EMPLOYEE"),
    SHAREHOLDER("SHAREHOLDER"),
    POLICYHOLDER("POLICYHOLDER"),
    RETAIL("RETAIL"),
    UNKNOWN("UNKNOWN");

    private final String label;

    public final String getLabel() {
        return this.label;
    }

    InvestorCategory(String label) {
        this.label = label;
    }
}
