/*
 * Order categories, each carrying a private label equal to its own name.
 */
package orders2

enum class OrderCategory(private val label: String) {
    ORDER("ORDER"),
    IPO("IPO"),
    UNKNOWN("UNKNOWN"),
    ;

    companion object
}
