/*
 * Dialog text: a title, a description and two call-to-action labels.
 */
package portfolio.positions

data class PortfolioDialogVM(
    val title: String,
    val description: String,
    val primaryCTA: String,
    val secondaryCTA: String
)
