/*
 * Pairs a listed-IPO table column with its sort order, and both have defaults.
 */
package app.viewmodel2

import ipo.IpoSortInfo
import ipo.IpoTableColumn

data class IpoListedHeaderSortData(
    val ipoListedHeader: IpoTableColumn = IpoTableColumn.DEFAULT,
    val ipoSortInfo: IpoSortInfo = IpoSortInfo.SORT_BY_DEFAULT
)
