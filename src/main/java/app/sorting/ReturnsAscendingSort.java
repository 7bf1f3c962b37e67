/*
 * Singleton selection sorting positions by the RETURNS column with an increasing trend; the
 * private constructor keeps INSTANCE unique.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class ReturnsAscendingSort extends PortfolioFilterSelection {
    public static final ReturnsAscendingSort INSTANCE = new ReturnsAscendingSort();
    private ReturnsAscendingSort() {
        super(PositionSortColumn.RETURNS, Trend.INCREASING);
    }
}
