/*
 * One exit grid cell made of title and subtitle texts.
 */
package portfolio.model

data class PortfolioExitGridItemVM(
    val title: PortfolioExitGridText,
    val subTitle: PortfolioExitGridText
)
