package portfolio.positions

/** The sort choices of a strip or sheet, in display order. */
data class PortfolioFilterView(val items: List<PositionFilterWidgetItemVM>)
