/*
 * Mutable toolbar state: the title defaults to empty, progress to zero, and the id to null.
 */
package toolbar

data class PVToolBarData(
    var title: String = "",
    var progress: Int = 0,
    var id: String? = null
)
