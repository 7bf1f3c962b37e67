/*
 * Sort columns with display labels; UNKNOWN is disabled, and every other column is enabled by
 * default.
 */
package portfolio.positions

enum class PositionSortColumn(private val label: String, val enabled: Boolean = true) {
    NAME("Name"),
    LTP("LTP / Avg Price"),
    RETURNS("Returns"),
    UNKNOWN("UNKNOWN", false)
}
