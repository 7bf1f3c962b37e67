/*
 * Groups the header texts, category sections and footer figures of one summary.
 */
package app.ipo.data

class SubscriptionSummary(
    val header: String,
    val subHeader: String,
    val categories: List<CategorySection>,
    val footerStats: FooterStats
)
