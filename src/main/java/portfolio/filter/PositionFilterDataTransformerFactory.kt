package portfolio.filter

/** Picks the sort-choice builder of a view type. */
interface PositionFilterDataTransformerFactory {
    fun transformerFor(portfolioFilterViewType: PortfolioFilterViewType): PortfolioFilterDataTransformer
}
