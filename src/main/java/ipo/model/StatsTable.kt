/*
 * Holds a titled list of cells for one stats table, with a private empty instance.
 */
package ipo.model

class StatsTable(
    val title: String,
    val tableItems: List<StatsTableCell>,
) {
    companion object {
        private val EMPTY = StatsTable(
            title = "",
            tableItems = emptyList()
        )
    }
}
