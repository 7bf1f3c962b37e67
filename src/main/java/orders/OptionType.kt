package orders

/**
 * The order book's tabs, in the order OptionsProviderImpl lists them: [title] is the tab's label,
 * [value] the section name the order-book analytics send.
 */
enum class OptionType(val title: String, val value: String) {
    Open("Open", "open"),
    Closed("Closed", "closed"),
    Ipo("IPO", "ipo"),
}
