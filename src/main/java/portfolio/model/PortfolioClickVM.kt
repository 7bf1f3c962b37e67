/*
 * Pairs a button label with a handler that receives a String.
 */
package portfolio.model

data class PortfolioClickVM(
    val title: String,
    val onCTAClick: Function1<String, Unit>
)
