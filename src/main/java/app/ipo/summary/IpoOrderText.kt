package app.ipo.summary

import android.content.Context
import app.ipo.model.Application2
import app.ipo.model.TimelineItem
import app.navigation.route.Route
import ipo.status.ApplicationStatus
import ipo.status.IpoMilestone
import killswitch.formatInt
import killswitch.formatLong
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import util.date.DateFormatter
import app.ui.util.empty

/**
 * A collection of small utility functions for formatting text and extracting information
 * from IPO application and timeline data models.
 */

/**
 * Formats the open date from a list of timeline events.
 * @param timeline The list of IPO timeline events.
 * @return A formatted date string for the open event, or String.empty() if not found.
 */
fun openText(timeline: List<TimelineItem?>?) = findEventText(IpoMilestone.OPEN, timeline)

/**
 * Formats the timestamp of the first timeline event matching [event].
 * Falls back to String.empty() when there is no such event or it cannot be formatted.
 */
private fun findEventText(event: IpoMilestone, timeline: List<TimelineItem?>?): String =
    timeline?.find { it?.eventType == event.label }
        ?.let { DateFormatter.format(it.timestamp) }
        ?: String.empty()

/**
 * Constructs a help route for a FAQ category.
 * @param orderType The type of transaction (e.g., EMPLOYEE_LIMIT, GENERAL).
 * @param fundCategory The category of funds (e.g., IPO_L4, IPO).
 * @return A string representing the navigation route to the relevant FAQ section.
 */
private fun formatLimit(orderType: AnalyticsTransactionType, fundCategory: FundsCategory) =
    Route.HelpRoute.FaqRoute.withCategory(
        orderType.value,
        fundCategory.value,
    )

/**
 * Generates the route for the "Employee Limit" FAQ.
 */
val employeeLimitText get() = formatLimit(AnalyticsTransactionType.EMPLOYEE_LIMIT, FundsCategory.IPO_L4)

/**
 * Generates the route for the general IPO FAQ.
 */
val generalText get() = formatLimit(AnalyticsTransactionType.GENERAL, FundsCategory.IPO)

/**
 * Determines the number of lots based on the application status.
 * - If ALLOTTED, it calculates the number of lots allotted.
 * - Otherwise, it takes the lots from the first bid.
 * @return The number of lots as a string.
 */
val Application2.quantityText: String
    get() = if (status == ApplicationStatus.ALLOTTED.label) {
        (allotment.quantity / lotSize).toString()
    } else {
        // Only the first bid counts; with no bids, or a first bid without lots, the text is empty.
        bids.getOrNull(0)?.lots?.toString() ?: String.empty()
    }

/**
 * True when the application is neither allotted nor has exactly one bid.
 */
val Application2.isNotAllotted get() = !isAllottedOrSingle

/**
 * Checks if the application is either in the ALLOTTED state or has only one bid.
 */
val Application2.isAllottedOrSingle get() = status == ApplicationStatus.ALLOTTED.label || bids.size == 1

/**
 * Determines the price text based on the application status.
 * - If ALLOTTED, it uses the allotment price.
 * - Otherwise, it checks for a cutoff price or a specific bid price.
 * @param context The Android context for accessing string resources.
 * @return The formatted price string.
 */
fun Application2.priceText(context: Context): String =
    if (status == ApplicationStatus.ALLOTTED.label) {
        formatInt(allotment.price / 100, showRupee = true)
    } else if (bids.getOrNull(0)?.cutoff == true) {
        // A cutoff bid shows the cutoff label, so its price is never formatted.
        context.getString(R.string.cutoff)
    } else {
        // The stored price is divided by 100 before formatting; 12300 is shown as 123 with the
        // currency symbol.
        bids.getOrNull(0)?.price?.let { formatLong(it / 100, showRupee = true) }
            ?: String.empty()
    }

/** Formats the blocked amount of the application. */
val Application2.formatAmount get() = formatLong(blockedAmount / 100, showRupee = true)

/** Formats the refund date from the timeline. */
fun refundText(timeline: List<TimelineItem?>?) = findEventText(IpoMilestone.REFUND, timeline)

/** Formats the allotment date from the timeline. */
fun allotmentText(timeline: List<TimelineItem?>?) = findEventText(IpoMilestone.ALLOTMENT, timeline)

/** Formats the number of shares followed by the singular or plural unit. */
fun Application2.quantityWithUnit(context: Context): String = run {
    // Allotted quantity is already in shares, so it is not multiplied by lotSize.
    val quantity = if (status == ApplicationStatus.ALLOTTED.label) {
        allotment.quantity
    } else {
        // A bid counts lots, so it is converted to shares; 3 lots with lotSize 50 give 150.
        bids.getOrNull(0)?.let { it.lots * lotSize }
    }
    // Only exactly 1 takes the singular; 0, null and every other count use the plural.
    val sharesResId = when (quantity) {
        1 -> R.string.share
        else -> R.string.shares
    }
    "${quantity ?: String.empty()} ${context.getString(sharesResId)}"
}

/**
 * A helper function to find a timestamp for a specific timeline event.
 * @param event The event to search for.
 * @param timeline The list of timeline events.
 * @return The timestamp as a Long, or null if the event is not found.
 */
private fun findEventValue(event: IpoMilestone, timeline: List<TimelineItem?>?) =
    timeline?.find { it?.eventType == event.label }?.timestamp

/**
 * Checks if the IPO was closed before or at a given timestamp.
 * @param timeline The list of timeline events.
 * @param timeStamp The timestamp to check against.
 * @return True if the closing time is less than or equal to the given timestamp.
 */
fun isClosedBefore(timeline: List<TimelineItem?>, timeStamp: Long) =
    (findEventValue(IpoMilestone.CLOSE, timeline) ?: 0L) <= timeStamp

/**
 * Checks if the IPO was open at a given timestamp.
 * @param timeline The list of timeline events.
 * @param timeStamp The timestamp to check.
 * @return True if the timestamp falls between the open and close times.
 */
fun isOpenAt(
    timeline: List<TimelineItem?>,
    timeStamp: Long,
): Boolean {
    // A missing open event counts as 0, so any timestamp of 0 or more passes the lower bound.
    val openEpoch = findEventValue(IpoMilestone.OPEN, timeline) ?: 0L
    // A missing close event counts as 0, so any positive timestamp reads as not open.
    val closeEpoch = findEventValue(IpoMilestone.CLOSE, timeline) ?: 0L
    // Both ends are inclusive; a timestamp equal to the open or close time counts as open.
    return (openEpoch <= timeStamp) && (closeEpoch >= timeStamp)
}
