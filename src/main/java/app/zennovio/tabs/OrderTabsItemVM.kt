/*
 * Pairs an option type with the title displayed for that tab.
 */
package app.zennovio.tabs

import orders.OptionType

data class OrderTabsItemVM(
    val type: OptionType,
    val title: String
)
