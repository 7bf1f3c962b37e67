package app.analyst

import sorting.SortType

/**
 * The gainers/losers list's sort: the selected order (0 none, 1 ascending, 2 descending) and each
 * column's own counter, and the column sorted by.
 */
data class GainerLoserOrder(
    val selectedOrder: Int,
    val selectedOrderLtp: Int,
    val selectedOrderCompany: Int,
    val selectedOrderChange: Int,
    val sortType: SortType,
)
