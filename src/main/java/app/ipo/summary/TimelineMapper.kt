/*
 * Turns an IPO order into what a summary screen shows: one ApplicationStatus, a route chosen by
 * that status, and a list of timeline rows. resolveOrderStatus reads the order's outcome and
 * mandate labels plus the current time, and getStatusMessage picks between two routes from its
 * result. buildTimelineItems maps each raw stage/status pair to a PostBidStatus and drops pairs
 * that map to UNKNOWN. It then derives each row's title, date text and icon from that one value.
 * All matching is plain string equality against enum labels, so an unlisted string ends up as
 * UNKNOWN rather than raising an error.
 */
package app.ipo.summary

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ipo.model.Application2 as IpoOrder
import app.navigation.route.Route
import app.timeline.TimelineItemVM
import app.ui.util.empty
import app.ui.theme.ColorToken
import util.date.DateFormatter
import ipo.status.ApplicationOutcome
import ipo.status.ApplicationStage
import ipo.status.ApplicationStatus
import ipo.status.PaymentStatus
import ipo.status.PostBidStatus
import ipo.status.UpiMandateStatus
import typography.Amount

/**
 * Has no fields, so its functions hold no state between calls and can run in any order.
 */
object TimelineMapper {

/**
 * Returns UNKNOWN for a null order and for any outcome or mandate label it does not list. For
 * APPLIED orders, the mandate label decides the result, and for pending or requested mandates the
 * time does too. The other outcomes map one to one, except that CANCELLED is refined by the
 * mandate label.
 */
fun resolveOrderStatus(order: IpoOrder?, now: Long): ApplicationStatus {
    if (order == null) return ApplicationStatus.UNKNOWN

    // order.status is compared with ApplicationOutcome labels, while order.paymentStatus is
    // compared with UpiMandateStatus labels.
    return when (order.status) {
        ApplicationOutcome.APPLIED.label -> {
            when (order.paymentStatus) {
                UpiMandateStatus.PENDING.label -> {
                    when {
                        // Order matters: the closed check is tried before the open check, and only
                        // when neither holds is the result BIDDING_NOT_OPEN. Example: APPLIED with
                        // a PENDING mandate and a timeline closed before now gives UPDATE_PENDING.
                        isClosedBefore(order.eventTimeline, now) -> ApplicationStatus.UPDATE_PENDING
                        isOpenAt(order.eventTimeline, now) -> ApplicationStatus.WAITING_FOR_UPI
                        else -> ApplicationStatus.BIDDING_NOT_OPEN
                    }
                }
                // A requested mandate has no open-window check, so any time not past close gives
                // UPI_MANDATE_SENT, even before bidding opens.
                UpiMandateStatus.REQUESTED.label -> {
                    when {
                        isClosedBefore(order.eventTimeline, now) -> ApplicationStatus.UPDATE_PENDING
                        else -> ApplicationStatus.UPI_MANDATE_SENT
                    }
                }
                // A blocked mandate counts as submitted whatever now is.
                UpiMandateStatus.BLOCKED.label -> ApplicationStatus.APPLICATION_SUBMITTED
                else -> ApplicationStatus.UNKNOWN
            }
        }
        // Example: CANCELLED with mandate REJECTED gives CANCELLED_BECAUSE_REJECTED, while
        // CANCELLED with BLOCKED or any other label gives plain CANCELLED.
        ApplicationOutcome.CANCELLED.label -> {
            when (order.paymentStatus) {
                UpiMandateStatus.REJECTED.label -> ApplicationStatus.CANCELLED_BECAUSE_REJECTED
                UpiMandateStatus.ERROR.label -> ApplicationStatus.CANCELLED_BECAUSE_ERROR
                else -> ApplicationStatus.CANCELLED
            }
        }
        ApplicationOutcome.REJECTED.label -> ApplicationStatus.REJECTED
        ApplicationOutcome.ALLOTTED.label -> ApplicationStatus.ALLOTTED
        ApplicationOutcome.NOT_ALLOTTED.label -> ApplicationStatus.NOT_ALLOTTED
        else -> ApplicationStatus.UNKNOWN
    }
}

/**
 * Returns the string built by withOrder. The six listed final statuses go to the portfolio
 * order-details route, and every other status, UNKNOWN included, goes to the IPO
 * application-details route. Both routes carry the application number and ppRefId.
 */
fun getStatusMessage(order: IpoOrder, now: Long): String {
    return when (resolveOrderStatus(order, now)) {
        ApplicationStatus.ALLOTTED,
        ApplicationStatus.REJECTED,
        ApplicationStatus.CANCELLED,
        ApplicationStatus.CANCELLED_BECAUSE_REJECTED,
        ApplicationStatus.CANCELLED_BECAUSE_ERROR,
        ApplicationStatus.NOT_ALLOTTED -> {
            Route.PortfolioRoute.IpoOrderDetailsRoute.withOrder(
                orderId = order.applicationNumber,
                ppRefId = order.ppRefId
            )
        }

        else -> {
            Route.IpoRoute.IpoApplicationDetailsRoute.withOrder(
                orderId = order.applicationNumber,
                ppRefId = order.ppRefId
            )
        }
    }
}

/**
 * Keeps the order of statusData.timeline but drops entries that resolve to UNKNOWN, so the result
 * can be shorter than the timeline or empty. Example: a step with stage ACCEPTANCE and status
 * PROCESSING matches no branch of resolveStep and yields no row. Kept rows share styles, colors
 * and icon size; only title, subtitle and icon vary.
 */
fun buildTimelineItems(
    context: Context,
    statusData: IpoOrder,
): List<TimelineItemVM> {
    // Each step is paired with its resolved value so the final map has both the enum and the raw
    // timestamp.
    return statusData.timeline
        .map { step ->
            resolveStep(
                stage = step.stage,
                status = step.status
            ) to step
        }
        .filter { (stepEnum, _) ->
            stepEnum != PostBidStatus.UNKNOWN
        }
        .map { (stepEnum, step) ->
            TimelineItemVM(
                title = getStepLabel(context, stepEnum),
                subTitle = getStepDate(stepEnum, step.timestamp),
                titleStyle = Amount.BODY_SECONDARY_STRONG,
                titleColor = ColorToken.TEXT_PRIMARY,
                subTitleStyle = Amount.BODY_TER_REGULAR,
                subTitleColor = ColorToken.TEXT_TERTIARY,
                iconId = resolveIconId(stepEnum),
                iconColor = ColorToken.TRANSPARENT,
                iconSize = 20.dp,
                lineColor = ColorToken.BORDER_MEDIUM
            )
        }
}

/**
 * Not every stage accepts every status. APPLIED takes only SUCCESS and FAILED, ACCEPTANCE has no
 * PROCESSING, REFUND and LISTING have no FAILED, and only PAYMENT accepts REJECTED. Any pair
 * outside these branches becomes UNKNOWN.
 */
private fun resolveStep(stage: String, status: String): PostBidStatus {
    return when {
        stage == ApplicationStage.APPLIED.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.APPLICATION_SENT_TO_EXCHANGE

        // A failed APPLIED step maps to APPLICATION_CANCELLED, whereas
        // APPLICATION_SUBMISSION_FAILED comes only from ACCEPTANCE with FAILED.
        stage == ApplicationStage.APPLIED.label &&
                status == PaymentStatus.FAILED.label -> PostBidStatus.APPLICATION_CANCELLED


        stage == ApplicationStage.PAYMENT.label &&
                status == PaymentStatus.PENDING.label -> PostBidStatus.UPI_MANDATE_PENDING

        stage == ApplicationStage.PAYMENT.label &&
                status == PaymentStatus.PROCESSING.label -> PostBidStatus.UPI_MANDATE_APPROVAL_SENT

        stage == ApplicationStage.PAYMENT.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.UPI_MANDATE_ACCEPTED

        stage == ApplicationStage.PAYMENT.label &&
                status == PaymentStatus.FAILED.label -> PostBidStatus.UPI_MANDATE_FAILED

        stage == ApplicationStage.PAYMENT.label &&
                status == PaymentStatus.REJECTED.label -> PostBidStatus.UPI_MANDATE_REJECTED_BY_USER


        stage == ApplicationStage.ACCEPTANCE.label &&
                status == PaymentStatus.PENDING.label -> PostBidStatus.APPLICATION_PENDING

        stage == ApplicationStage.ACCEPTANCE.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.APPLICATION_SUBMITTED

        stage == ApplicationStage.ACCEPTANCE.label &&
                status == PaymentStatus.FAILED.label -> PostBidStatus.APPLICATION_SUBMISSION_FAILED

        stage == ApplicationStage.ALLOTMENT.label &&
                status == PaymentStatus.PENDING.label -> PostBidStatus.SHARES_ALLOTMENT_PENDING

        stage == ApplicationStage.ALLOTMENT.label &&
                status == PaymentStatus.PROCESSING.label -> PostBidStatus.SHARE_ALLOTMENT_IN_PROGRESS

        stage == ApplicationStage.ALLOTMENT.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.SHARES_ALLOTTED

        stage == ApplicationStage.ALLOTMENT.label &&
                status == PaymentStatus.FAILED.label -> PostBidStatus.SHARES_ALLOTMENT_FAILED


        stage == ApplicationStage.REFUND.label &&
                status == PaymentStatus.PENDING.label -> PostBidStatus.REFUND_PENDING

        stage == ApplicationStage.REFUND.label &&
                status == PaymentStatus.PROCESSING.label -> PostBidStatus.REFUND_PROCESSING

        stage == ApplicationStage.REFUND.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.REFUND_PROCESSED


        stage == ApplicationStage.LISTING.label &&
                status == PaymentStatus.PENDING.label -> PostBidStatus.LISTING_PENDING

        stage == ApplicationStage.LISTING.label &&
                status == PaymentStatus.PROCESSING.label -> PostBidStatus.LISTING_SOON

        stage == ApplicationStage.LISTING.label &&
                status == PaymentStatus.SUCCESS.label -> PostBidStatus.LISTED

        else -> PostBidStatus.UNKNOWN
    }
}

/**
 * Sorts steps into four BatchConfig icons: failed, completed, pending and in progress. This when
 * has no else, so a new PostBidStatus value stops compilation until it is placed here. The same
 * holds for getStepDate and getStepLabel.
 */
private fun resolveIconId(step: PostBidStatus): Int {
    return when (step) {

        PostBidStatus.APPLICATION_SUBMISSION_FAILED,
        PostBidStatus.APPLICATION_CANCELLED,
        PostBidStatus.UPI_MANDATE_FAILED,
        PostBidStatus.UPI_MANDATE_REJECTED_BY_USER,
        PostBidStatus.SHARES_ALLOTMENT_FAILED -> BatchConfig.iconFailed

        PostBidStatus.APPLICATION_SENT_TO_EXCHANGE,
        PostBidStatus.APPLICATION_SUBMITTED,
        PostBidStatus.LISTED,
        PostBidStatus.UPI_MANDATE_ACCEPTED,
        PostBidStatus.SHARES_ALLOTTED,
        PostBidStatus.REFUND_PROCESSED -> BatchConfig.iconCompleted


        PostBidStatus.APPLICATION_PENDING,
        PostBidStatus.LISTING_PENDING,
        PostBidStatus.UPI_MANDATE_PENDING,
        PostBidStatus.SHARES_ALLOTMENT_PENDING,
        PostBidStatus.REFUND_PENDING -> BatchConfig.iconPending


        PostBidStatus.LISTING_SOON,
        PostBidStatus.UPI_MANDATE_APPROVAL_SENT,
        PostBidStatus.SHARE_ALLOTMENT_IN_PROGRESS,
        PostBidStatus.REFUND_PROCESSING -> BatchConfig.iconInProgress

        // UNKNOWN shares the pending icon, though buildTimelineItems removes UNKNOWN steps before
        // icons are chosen.
        PostBidStatus.UNKNOWN -> BatchConfig.iconPending
    }
}

/**
 * Mandate, allotment and refund steps go through formatDateOrEmpty, while application and listing
 * steps go through formatDateTime. UNKNOWN gives an empty string.
 */
private fun getStepDate(step: PostBidStatus, timestamp: Long): String {
    return when (step) {

        PostBidStatus.UPI_MANDATE_PENDING,
        PostBidStatus.UPI_MANDATE_APPROVAL_SENT,
        PostBidStatus.UPI_MANDATE_ACCEPTED,
        PostBidStatus.UPI_MANDATE_FAILED,
        PostBidStatus.UPI_MANDATE_REJECTED_BY_USER,

        PostBidStatus.SHARES_ALLOTTED,
        PostBidStatus.SHARES_ALLOTMENT_FAILED,
        PostBidStatus.SHARE_ALLOTMENT_IN_PROGRESS,
        PostBidStatus.SHARES_ALLOTMENT_PENDING,

        PostBidStatus.REFUND_PENDING,
        PostBidStatus.REFUND_PROCESSING,
        PostBidStatus.REFUND_PROCESSED -> {
            DateFormatter.formatDateOrEmpty(timestamp)
        }

        PostBidStatus.APPLICATION_SENT_TO_EXCHANGE,
        PostBidStatus.APPLICATION_PENDING,
        PostBidStatus.APPLICATION_SUBMITTED,
        PostBidStatus.APPLICATION_SUBMISSION_FAILED,
        PostBidStatus.APPLICATION_CANCELLED,

        PostBidStatus.LISTING_SOON,
        PostBidStatus.LISTED,
        PostBidStatus.LISTING_PENDING -> {
            DateFormatter.formatDateTime(timestamp)
        }

        PostBidStatus.UNKNOWN -> String.empty()
    }
}

/**
 * Several values share one title, so the icon is what tells them apart. Example:
 * UPI_MANDATE_FAILED and UPI_MANDATE_ACCEPTED both read timeline_approve_upi_mandate, with the
 * failed and completed icons respectively. APPLICATION_PENDING and APPLICATION_SUBMITTED likewise
 * share a title but get the pending and completed icons.
 */
private fun getStepLabel(context: Context, step: PostBidStatus): String {
    return when (step) {

        PostBidStatus.APPLICATION_SENT_TO_EXCHANGE -> {
            context.getString(R.string.timeline_applied_for_ipo)
        }

        PostBidStatus.APPLICATION_PENDING,
        PostBidStatus.APPLICATION_SUBMITTED -> {
            context.getString(R.string.timeline_application_submitted)
        }

        PostBidStatus.APPLICATION_SUBMISSION_FAILED -> {
            context.getString(R.string.timeline_application_failed)
        }

        PostBidStatus.APPLICATION_CANCELLED -> {
            context.getString(R.string.timeline_application_cancelled)
        }


        PostBidStatus.LISTING_SOON,
        PostBidStatus.LISTING_PENDING -> {
            context.getString(R.string.timeline_listing)
        }

        PostBidStatus.LISTED -> {
            context.getString(R.string.timeline_listed)
        }


        PostBidStatus.UPI_MANDATE_PENDING,
        PostBidStatus.UPI_MANDATE_APPROVAL_SENT,
        PostBidStatus.UPI_MANDATE_ACCEPTED,
        PostBidStatus.UPI_MANDATE_FAILED,
        PostBidStatus.UPI_MANDATE_REJECTED_BY_USER -> {
            context.getString(R.string.timeline_approve_upi_mandate)
        }

        PostBidStatus.SHARES_ALLOTTED -> {
            context.getString(R.string.timeline_share_allotted)
        }

        PostBidStatus.SHARES_ALLOTMENT_FAILED -> {
            context.getString(R.string.timeline_share_not_allotted)
        }

        PostBidStatus.SHARE_ALLOTMENT_IN_PROGRESS,
        PostBidStatus.SHARES_ALLOTMENT_PENDING -> {
            context.getString(R.string.timeline_share_allotment)
        }


        PostBidStatus.REFUND_PENDING,
        PostBidStatus.REFUND_PROCESSING -> {
            context.getString(R.string.timeline_refund)
        }

        PostBidStatus.REFUND_PROCESSED -> {
            context.getString(R.string.timeline_refund_initiated)
        }

        PostBidStatus.UNKNOWN -> String.empty()
    }
}

/**
 * Opens a fixed web URI through ACTION_VIEW. If no app can handle it, startActivity throws
 * ActivityNotFoundException.
 */
fun openHomePage(context: Context) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://app.example/home")
    ).apply {
        // Android requires NEW_TASK when starting an activity from a Context that is not an
        // Activity, such as the application context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    ContextCompat.startActivity(
        context,
        intent,
        Bundle()
    )
}
}
