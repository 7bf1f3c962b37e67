/*
 * Picks the filter data transformer for a view type: the bottom sheet gets the fixed six-sort list
 * and the strip gets the column-based list, both as the injected instances.
 */
package portfolio.filter

class FilterDataTransformerSelector(
    private val portfolioBottomSheetFilterDataTransformerImpl: BottomSheetFilterDataTransformer,
    private val portfolioStripFilterDataTransformerImpl: StripFilterDataTransformer
) : PositionFilterDataTransformerFactory {
    override fun transformerFor(
        portfolioFilterViewType: PortfolioFilterViewType
    ): PortfolioFilterDataTransformer {
        // With no else branch, this when must cover every view type, so a new type has to be
        // handled here before the code compiles.
        return when (portfolioFilterViewType) {
            PortfolioFilterViewType.BOTTOM_SHEET -> portfolioBottomSheetFilterDataTransformerImpl
            PortfolioFilterViewType.STRIP -> portfolioStripFilterDataTransformerImpl
        }
    }
}
