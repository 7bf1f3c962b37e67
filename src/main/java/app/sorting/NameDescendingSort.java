/*
 * Singleton selection sorting positions by the NAME column with a decreasing trend; its private
 * constructor keeps INSTANCE unique.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class NameDescendingSort extends PortfolioFilterSelection {
    public static final NameDescendingSort INSTANCE = new NameDescendingSort();
    private NameDescendingSort() {
        super(PositionSortColumn.NAME, Trend.DECREASING);
    }
}
