package app.portfolio2

/**
 * The portfolio home's tabs, in the order they are shown, each with its title.
 */
class PortfolioTabsVM(val tabs: List<PortfolioTabItem>)
