/*
 * Parses an HniSegment from its label, giving UNKNOWN for null or unmatched text. It also picks
 * that segment's title resource, returning the caller's title for UNKNOWN.
 */
package app.ipo.details

import android.content.Context

fun String?.parseInvestorCategory(): HniSegment {
    return HniSegment.values().find { this == it.label } ?: HniSegment.UNKNOWN
}

fun HniSegment.investorTitle(
    context: Context,
    title: String
): String {
    return when (this) {
        HniSegment.SMALL_HNI -> context.getString(R.string.title_small_hni)
        HniSegment.BIG_HNI -> context.getString(R.string.title_big_hni)
        HniSegment.RETAIL -> context.getString(R.string.title_retail)
        HniSegment.UNKNOWN -> title
    }
}
