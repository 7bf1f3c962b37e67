package app.callavo

/**
 * One period of a fundamentals chart (a bar of the balance sheet, income statement or cash flow):
 * the rows its legend lists when that period is picked.
 */
data class GraphItem(
    val values: List<BalanceSheetLatestDurationVM>,
)
