package faqmodel

/**
 * Where a help page was opened from; its value is the action the page's URL carries.
 */
enum class PageSource(val value: String) {
    DEFAULT("default"),
}
