/*
 * Singleton selection sorting positions by the LTP column with a decreasing trend; INSTANCE is the
 * only object.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class LtpDescendingSort extends PortfolioFilterSelection {
    public static final LtpDescendingSort INSTANCE = new LtpDescendingSort();
    private LtpDescendingSort() {
        super(PositionSortColumn.LTP, Trend.DECREASING);
    }
}
