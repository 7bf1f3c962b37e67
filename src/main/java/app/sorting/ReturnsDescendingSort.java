/*
 * Singleton selection sorting positions by the RETURNS column with a decreasing trend; the private
 * constructor keeps INSTANCE unique.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class ReturnsDescendingSort extends PortfolioFilterSelection {
    public static final ReturnsDescendingSort INSTANCE = new ReturnsDescendingSort();
    private ReturnsDescendingSort() {
        super(PositionSortColumn.RETURNS, Trend.DECREASING);
    }
}
