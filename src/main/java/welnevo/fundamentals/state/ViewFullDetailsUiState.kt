package welnevo.fundamentals.state

/**
 * The full-details table of a fundamentals widget (balance sheet, income statement, cash flow), as
 * its "view full details" link hands it on: [details] holds the table's rows, the first one the
 * header, each a list of (text, bold) cells; [source] is the page title.
 */
data class ViewFullDetailsUiState(
    val details: List<Any?> = emptyList(),
    val source: String = "",
)
