/*
 * Immutable data for one category tile shown by ETFCategories.
 */
package discovery.ui.etf

data class ETFGridItem(
    val category: String,
    val title: String,
    val imageUrl: String,
    val count: Int,
)
