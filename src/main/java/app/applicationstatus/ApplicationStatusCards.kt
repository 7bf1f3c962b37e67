/*
 * Turns an IPO application into a MessageSheet status card by resolving its ApplicationStatus
 * through TimelineMapper at the current server time and sending it to one builder per status.
 * Builders are layered: buildStatusText creates the bare sheet, a pending, positive, negative or
 * cancelled base adds title, colors and shared parts, and each status builder copies that with its
 * own labels, buttons and footer. Because each copy replaces only the named fields, a field set
 * later in the chain wins over one set earlier. Context supplies every string, and server time is
 * read again on each resolve and each button route.
 */
package app.applicationstatus

import android.content.Context
import app.ipo.model.Application2 as Application
import app.ipo.summary.TimelineMapper
import app.ipo.summary.UpiHandleValidator
import app.ipo.summary.openText
import app.ipo.summary.refundText
import app.sheet.ActionButton
import app.sheet.ActionType
import app.sheet.MessageSheet
import app.timeline.TimelineItemVM
import app.ui.theme.ColorToken
import app.ui.util.empty
import ipo.status.ApplicationStatus
import killswitch.formatLong
import server.time.ServerTimeProvider
import util.date.DateFormatter

/**
 * Builds [MessageSheet] status cards for IPO applications.
 *
 * [buildCard] builds the card for one application from its resolved [ApplicationStatus];
 * [buildCards] does so for a list, skipping applications whose status is unknown.
 */
class ApplicationStatusCards(
    private val context: Context,
    private val serverTime: ServerTimeProvider
) {
    /**
     * Resolve the [ApplicationStatus] of an application at the current server time.
     */
    private fun resolveStatus(order: Application): ApplicationStatus {
        // Server time is read on every call rather than cached, so the result depends on both the
        // order's fields and the moment of the call.
        return TimelineMapper.resolveOrderStatus(order, serverTime.getServerTimeSync())
    }

    // ──────────────────────────────────────────────────────────────────────
    // Entry points
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Build a [MessageSheet] for an application, or null when its status is unknown.
     */
    fun buildCard(order: Application): MessageSheet? {
        // The when is used as an expression without an else, so it must cover every
        // ApplicationStatus value; only UNKNOWN yields null.
        return when (resolveStatus(order)) {

            // ── Pending / Processing ─────────────────────────────────
            ApplicationStatus.WAITING_FOR_UPI ->
                buildWaitingForUpi(order)

            ApplicationStatus.UPI_MANDATE_SENT ->
                buildUpiMandateSent(order)

            // ── Submitted ───────────────────────────────────────────
            ApplicationStatus.APPLICATION_SUBMITTED ->
                buildSuccess(order)

            // Uses the bid-placed layout, but its footer says when bidding opens.
            ApplicationStatus.BIDDING_NOT_OPEN ->
                buildBiddingNotOpen(order)

            // ── Rejected / Failed ───────────────────────────────────
            ApplicationStatus.CANCELLED_BECAUSE_REJECTED ->
                buildCancelledBecauseRejected(order)

            // CANCELLED_BECAUSE_REJECTED, CANCELLED_BECAUSE_ERROR and CANCELLED all start from
            // buildCancelled and differ only in positiveLabel, while REJECTED uses the negative
            // base instead.
            ApplicationStatus.CANCELLED_BECAUSE_ERROR ->
                buildCancelledBecauseError(order)

            ApplicationStatus.CANCELLED ->
                buildCancelledWithReason(order)

            ApplicationStatus.REJECTED ->
                buildRejected(order)

            // ── Terminal ────────────────────────────────────────────
            ApplicationStatus.ALLOTTED ->
                buildAllotted(order)

            // Not-allotted cards use negative colors yet carry the timeline items that the
            // positive cards also show.
            ApplicationStatus.NOT_ALLOTTED ->
                buildNotAllotted(order)

            // ── Update pending ──────────────────────────────────────
            ApplicationStatus.UPDATE_PENDING -> buildUpdateRequired(order)

            // ── Status could not be determined ──────────────────────
            ApplicationStatus.UNKNOWN -> {
                // No card for orders whose state cannot be determined.
                null
            }
        }
    }

    /**
     * Build cards for multiple applications, skipping those with an unknown status.
     * Uses [buildCard] for each order to ensure consistent mapping.
     */
    fun buildCards(orders: List<Application>): List<MessageSheet> {
        val cards = mutableListOf<MessageSheet>()
        // Input order is kept; UNKNOWN orders are filtered out and any null from buildCard is
        // skipped too, so [ALLOTTED, UNKNOWN, REJECTED] yields two cards.
        val filtered = orders.filter { resolveStatus(it) != ApplicationStatus.UNKNOWN }
        for (order in filtered) {
            buildCard(order)?.let { cards += it }
        }
        return cards
    }

    // ──────────────────────────────────────────────────────────────────────
    // Card building — shared helper
    // ──────────────────────────────────────────────────────────────────────

    private fun buildButton(order: Application, label: Int): ActionButton {
        // Every button from this helper is INTERNAL with widget tag view_bid_details and an empty
        // onClick, whatever its label; its route is TimelineMapper's status message for the order
        // at the current server time.
        return ActionButton(
            text = context.getString(label),
            route = TimelineMapper.getStatusMessage(order, serverTime.getServerTimeSync()),
            type = ActionType.INTERNAL,
            widgetTag = "view_bid_details",
            onClick = { }
        )
    }

    /**
     * Build the timeline items shown on an application's card.
     */
    fun buildActions(order: Application): List<TimelineItemVM> {
        // Timeline items depend only on context and order, not on server time.
        return TimelineMapper.buildTimelineItems(context, order)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Pending / Processing
    // ──────────────────────────────────────────────────────────────────────

    private fun buildWaitingForUpi(order: Application): MessageSheet {
        // Starts from the bid-placed card (processing title, amount label, view-details button),
        // then sets icon to the mandate text pair and the footer to the UPI-pending note.
        return buildBidPlaced(order).copy(
            icon = buildMandateText(),
            footerText = context.getString(R.string.b_upi_pending_info),
        )
    }

    private fun buildWithAmount(order: Application): MessageSheet {
        // Adds to the pending base a negativeLabel holding the UPI ID and blocked amount from
        // formatAmount.
        return buildPendingBase(
            order,
        ).copy(negativeLabel = formatAmount(order))
    }

    private fun buildUpdateRequired(order: Application): MessageSheet {
        val updateButton = buildButton(order, R.string.b_view_details)
        // Keeps the pending base's title and colors and adds a single view-details button and the
        // update-required label; unlike the other pending cards it has no amount label.
        return buildPendingBase(order).copy(
            buttonsList = listOf(updateButton),
            footerText = context.getString(R.string.b_update_pending_info),
            positiveLabel = context.getString(R.string.b_lbl_update_required),
        )
    }

    private fun buildUpiMandateSent(order: Application): MessageSheet {
        // The external-app button is placed before view details only when isKnownHandle accepts
        // order.upiId; otherwise the card has view details alone.
        val isKnownUpi = UpiHandleValidator.isKnownHandle(order.upiId)
        // Route is empty and the action lives in onClick, which opens the home page through
        // TimelineMapper.
        val openPhonePeButton = ActionButton(
            text = context.getString(R.string.open_phonepe),
            route = String.empty(),
            type = ActionType.EXTERNAL,
            widgetTag = "open_phonepe",
            onClick = { TimelineMapper.openHomePage(context) }
        )
        val viewDetailsButton = buildButton(order, R.string.b_view_details)
        val buttons = if (isKnownUpi) {
            listOf(openPhonePeButton, viewDetailsButton)
        } else {
            listOf(viewDetailsButton)
        }
        val sheet = buildWithAmount(order)
        // Overrides subtitle, icon, buttons and footer of the amount card; this is the only card
        // here that sets dismissible = true.
        return sheet.copy(
            subtitle = context.getString(R.string.b_mandate_pending_info),
            icon = buildMandateText(),
            buttonsList = buttons,
            footerText = context.getString(R.string.b_mandate_pending_info2),
            dismissible = true,
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Submitted
    // ──────────────────────────────────────────────────────────────────────

    private fun buildSuccess(order: Application): MessageSheet {
        val title = context.getString(
            R.string.b_app_status_success_title,
            order.category.title
        )
        // The positive base already supplies colors, view-info label, timeline items and button,
        // so only the title is added.
        return buildPositiveBase(order).copy(title = title)
    }

    private fun buildBiddingNotOpen(order: Application): MessageSheet {
        // openText derives the opening text from eventTimeline, and it fills the placeholder in
        // the not-open footer.
        val openText = openText(order.eventTimeline)
        val footer = context.getString(R.string.b_application_not_open_info, openText)
        return buildBidPlaced(order).copy(footerText = footer)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Rejected / Failed
    // ──────────────────────────────────────────────────────────────────────

    private fun buildCancelledWithReason(order: Application): MessageSheet {
        // The order's updatedAt, formatted by DateFormatter, fills the placeholder in the
        // cancelled-with-reason label.
        val date = DateFormatter.formatDateOrEmpty(order.updatedAt)
        return buildCancelled(order).copy(
            positiveLabel = context.getString(R.string.b_lbl_cancelled_with_reason, date),
        )
    }

    private fun buildCancelledBecauseError(order: Application): MessageSheet {
        return buildCancelled(order).copy(
            positiveLabel = context.getString(R.string.b_lbl_technical_issue),
        )
    }

    private fun buildCancelledBecauseRejected(order: Application): MessageSheet {
        // refundText from eventTimeline fills the same label that buildRejected uses.
        return buildCancelled(order).copy(
            positiveLabel = context.getString(
                R.string.b_lbl_payment_confirmation_rejected,
                refundText(order.eventTimeline)
            ),
        )
    }

    private fun buildCancelled(order: Application): MessageSheet {
        val title = context.getString(
            R.string.b_app_status_cancelled_title,
            order.category.title
        )
        // Uses the medium background and secondary bar tokens, not the negative ones of
        // buildRejected, plus a check-status button.
        return buildStatusText(order).copy(
            title = title,
            backgroundColor = ColorToken.BACKGROUND_MEDIUM_DEFAULT,
            barColor = ColorToken.ICON_SECONDARY,
            buttonsList = listOf(buildButton(order, R.string.b_check_status)),
        )
    }

    private fun buildRejected(order: Application): MessageSheet {
        val title = context.getString(
            R.string.b_app_status_failed_title,
            order.category.title
        )
        val statusText = refundText(order.eventTimeline)
        // Negative colors, a check-status button and the same refund label as a
        // rejected-and-cancelled card, but with the failed title and no timeline items.
        return buildNegativeBase(order).copy(
            title = title,
            buttonsList = listOf(buildButton(order, R.string.b_check_status)),
            positiveLabel = context.getString(
                R.string.b_lbl_payment_confirmation_rejected,
                statusText
            ),
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Allotted
    // ──────────────────────────────────────────────────────────────────────

    private fun buildAllotted(order: Application): MessageSheet {
        val title = context.getString(R.string.b_app_status_allotted_title, order.category.title)
        return buildPositiveBase(order).copy(title = title)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Not Allotted
    // ──────────────────────────────────────────────────────────────────────

    private fun buildNotAllotted(order: Application): MessageSheet {
        val title = context.getString(
            R.string.b_app_status_not_allotted_title,
            order.category.title
        )
        val info = context.getString(R.string.b_lbl_view_info)

        // Same content as a positive card (view-info label, view-details button, timeline items),
        // shown with negative colors.
        return buildNegativeBase(order).copy(
            title = title,
            buttonsList = listOf(buildButton(order, R.string.b_view_details)),
            positiveLabel = info,
            items = buildActions(order),
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Bid Placed
    // ──────────────────────────────────────────────────────────────────────

    private fun buildBidPlaced(order: Application): MessageSheet {
        val subtitle = context.getString(R.string.b_app_status_processing_subtitle)
        // Amount card with the processing subtitle and a view-details button; buildWaitingForUpi
        // and buildBiddingNotOpen build on it.
        return buildWithAmount(
            order,
        ).copy(
            subtitle = subtitle,
            buttonsList = listOf(buildButton(order, R.string.b_view_details)),
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Status Text
    // ──────────────────────────────────────────────────────────────────────

    private fun buildStatusText(order: Application): MessageSheet {
        // Every card starts here, so order.mandateExpiry becomes the timestamp of all cards and
        // the title widget tag is application_status_text; other fields keep MessageSheet's
        // defaults until a caller copies over them.
        val statusText = order.mandateExpiry
        return MessageSheet(
            timestamp = statusText,
            titleWidgetTag = "application_status_text",
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Common base builders
    // ──────────────────────────────────────────────────────────────────────

    private fun buildPendingBase(order: Application): MessageSheet {
        // Shared by the bid-placed, mandate-sent and update-required cards: a processing title
        // with the category title filled in, and processing colors.
        val title = context.getString(
            R.string.b_app_status_processing_title,
            order.category.title
        )
        return buildStatusText(order).copy(
            title = title,
            backgroundColor = ColorToken.SPECIAL_BACKGROUND_PROCESSING,
            barColor = ColorToken.ICON_PROCESSING,
        )
    }

    private fun buildPositiveBase(order: Application): MessageSheet {
        // Shared by the success and allotted cards, which add only their title.
        return buildStatusText(order).copy(
            backgroundColor = ColorToken.SPECIAL_BACKGROUND_POSITIVE,
            barColor = ColorToken.ICON_POSITIVE,
            positiveLabel = context.getString(R.string.b_lbl_view_info),
            items = buildActions(order),
            buttonsList = listOf(buildButton(order, R.string.b_view_details)),
        )
    }

    private fun buildNegativeBase(order: Application): MessageSheet {
        // Sets only colors; callers add title, labels and buttons.
        return buildStatusText(order).copy(
            backgroundColor = ColorToken.SPECIAL_BACKGROUND_NEGATIVE,
            barColor = ColorToken.ICON_NEGATIVE,
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Formatters
    // ──────────────────────────────────────────────────────────────────────

    private fun formatAmount(order: Application): String {
        // Integer division drops any remainder, e.g. 150099 becomes 1500 before formatLong adds
        // the rupee sign and rounding.
        val amountInRs = order.blockedAmount / 100
        val formatted = formatLong(amountInRs, showRupee = true, rounded = true)
        // The format string takes the UPI ID first, then the formatted amount.
        return context.getString(R.string.b_lbl_blocked_amount_format, order.upiId, formatted)
    }

    /**
     * Title and body text describing the UPI mandate request.
     */
    private fun buildMandateText(): Pair<String, String> {
        // The title gets a period and space appended; the waiting and mandate-sent cards put this
        // pair into the sheet's icon field.
        val title = "${context.getString(R.string.b_mandate_subtitle)}. "
        val subtitle = context.getString(R.string.b_lbl_check_mandate)
        return title to subtitle
    }
}
