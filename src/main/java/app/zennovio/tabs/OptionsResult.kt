package app.zennovio.tabs

/** The order book's tab list (OptionsProvider.getOptions), one item per tab in display order. */
data class OptionsResult(val tabs: List<OrderTabsItemVM>)
