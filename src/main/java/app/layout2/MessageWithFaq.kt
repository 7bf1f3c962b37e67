/*
 * Pairs a message with an optional analytics page tag and funds category.
 */
package app.layout2

import analytics.AnalyticsTransactionType
import analytics.FundsCategory

data class MessageWithFaq(
    val message: String,
    val pageTag: AnalyticsTransactionType? = null,
    val pageCategory: FundsCategory? = null
)
