/*
 * Title text for an exit leg with the colors used to show it.
 */
package portfolio.model

class PortfolioExitTitle(
    val title: String,
    val titleColors: List<WebActionColor>
)
