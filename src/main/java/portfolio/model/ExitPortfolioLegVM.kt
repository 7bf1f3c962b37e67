/*
 * One exit leg: its header title, stats grid and grid size.
 */
package portfolio.model

data class ExitPortfolioLegVM(
    val header: PortfolioExitTitle,
    val entryLegGridData: StatsList,
    val gridSize: Int
)
