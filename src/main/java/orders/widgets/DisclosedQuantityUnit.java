/*
 * A SelectableOption holding a whole-number percent, with value equality on that percent and a
 * display label built from it.
 */
package orders.widgets;

import app.orderform.SelectableOption;

public final class DisclosedQuantityUnit implements SelectableOption {
    private final int percent;

    public DisclosedQuantityUnit(int percent) {
        this.percent = percent;
    }

    public final int getPercent() {
        return this.percent;
    }

    /**
     * Appends a percent sign, so 10 shows as 10%. There is no range check, so -5 shows as -5%.
     */
    public final String getDisplayText() {
        return this.percent + "%";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisclosedQuantityUnit)) {
            return false;
        }
        // Only percent is compared, which keeps equality consistent with hashCode.
        return this.percent == ((DisclosedQuantityUnit) obj).percent;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.percent);
    }

    @Override
    public String toString() {
        return "DisclosedQuantityUnit(percent=" + this.percent + ')';
    }
}
