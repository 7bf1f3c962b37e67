/*
 * Turns a Subscription into a SubscriptionSummary of display strings. Each category and each of
 * its subcategories becomes a pair of a localized title and a value formatted by AmountFormatter
 * with an "x" appended. Header texts come from the Context's string resources. The mapper holds
 * only the Context and keeps no state between calls.
 */
package app.subscription.mapper

import android.content.Context
import app.format.AmountFormatter
import app.ipo.data.CategorySection
import app.ipo.data.FooterStats
import app.ipo.data.Subscription
import app.ipo.data.SubscriptionSummary
import app.ipo.details.R
import app.ipo.details.categoryTitle
import app.ipo.details.investorTitle
import app.ipo.details.parseCategory
import app.ipo.details.parseInvestorCategory
import ipo.toTextColor
import util.date.DateFormatter

class SubscriptionSummaryMapper(
    private val context: Context
) {

    fun toSummary(stats: Subscription): SubscriptionSummary {
        val response = stats

        val categories = response.stats.details.map { category ->
            val tabs = category.subcategories.map { sub ->
                val investorName = sub.subcategory.parseInvestorCategory()
                    .investorTitle(context, sub.title)
                // Because + binds tighter than the infix to, the pair is name to (formatted value
                // + "x"), so a formatted "12.5" becomes "12.5x".
                investorName to AmountFormatter.formatAmount(sub.value) + "x"
            }
            CategorySection(
                title = category.category.parseCategory()
                    .categoryTitle(context, category.title) to AmountFormatter.formatAmount(category.value) + "x",
                subcategories = tabs
            )
        }

        // The subheader joins the localized last-updated label and the formatted updatedAt time
        // with a space, and the footer color is converted from the config color by toTextColor.
        val summary = SubscriptionSummary(
            header = context.getString(R.string.total_subscription),
            subHeader = "${context.getString(R.string.last_updated_at)} ${DateFormatter.formatDateTime(response.stats.updatedAt)}",
            categories = categories,
            footerStats = FooterStats(
                total = AmountFormatter.formatAmount(response.stats.total) + "x",
                color = toTextColor(response.subscriptionConfig.color),
                text = response.subscriptionConfig.text,
            ),
        )

        return summary
    }
}
