/*
 * Singleton selection sorting positions by the LTP column with an increasing trend; the private
 * constructor keeps INSTANCE as the only object.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class LtpAscendingSort extends PortfolioFilterSelection {
    public static final LtpAscendingSort INSTANCE = new LtpAscendingSort();
    private LtpAscendingSort() {
        super(PositionSortColumn.LTP, Trend.INCREASING);
    }
}
