/*
 * Singleton selection sorting positions by the NAME column with an increasing trend; its private
 * constructor keeps INSTANCE unique.
 */
package app.sorting;

import app.trend.Trend;
import portfolio.positions.PositionSortColumn;

public final class NameAscendingSort extends PortfolioFilterSelection {
    public static final NameAscendingSort INSTANCE = new NameAscendingSort();
    private NameAscendingSort() {
        super(PositionSortColumn.NAME, Trend.INCREASING);
    }
}
