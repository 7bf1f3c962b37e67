package faqmodel

/**
 * What the FAQ page's URL is tagged with: the screen it was opened from, the help category and
 * where it came from.
 */
class DbSamplingConfig(val tag: String, val category: String, source: PageSource) {
    val action: String = source.value
}
