package app.layout2

import faq.AnalyticsTransactionType
import faq.FundsCategory

/**
 * Only the message is required; page tag and category default to null.
 */
data class MessageWithFaq(
    val message: String,
    val pageTag: AnalyticsTransactionType? = null,
    val pageCategory: FundsCategory? = null
)
