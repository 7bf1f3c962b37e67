/*
 * Exit header texts together with the ppRefId and instrumentId identifiers.
 */
package portfolio.model

data class PortfolioExitHeader(
    val title: String,
    val subTitle: String,
    val ppRefId: String,
    val instrumentId: String
)
