package app.portfolio.tabs

import portfolio.positions.PositionSortColumn

/** The column titles of one portfolio page's sort strip. */
interface TabContextMapper {
    fun createContextMap(): Map<PositionSortColumn, String>
}
