/*
 * Supplies the header strings and banner message for an application's order timeline. The title
 * and subtitle are fixed resources. The status code text and the banner text are chosen by status,
 * with the cancelled variants often grouped together. Statuses that are not listed produce an
 * empty string in both cases.
 */
package app.ui.factory

import android.content.Context
import app.ipo.R
import app.ui.util.empty
import app.layout2.MessageWithFaq
import ipo.status.ApplicationStatus

class StatusTextProvider(private val context: Context) : HeaderFactory {
    /**
     * The title and subtitle use the context passed as a parameter, not the one held by the class.
     */
    override fun getHeaderTitle(context: Context): String =
        context.getString(R.string.order_timeline)

    override fun getHeaderSubtitle(context: Context): String =
        context.getString(R.string.order_details)

    /**
     * Any status not listed here, such as a pending one, yields an empty header code.
     */
    override fun getHeaderCode(status: ApplicationStatus): String = when (status) {
        ApplicationStatus.ALLOTTED -> context.getString(R.string.shares_allotted)
        ApplicationStatus.NOT_ALLOTTED -> context.getString(R.string.shares_not_allotted)
        ApplicationStatus.CANCELLED,
        ApplicationStatus.CANCELLED_BECAUSE_ERROR,
        ApplicationStatus.CANCELLED_BECAUSE_REJECTED -> context.getString(R.string.application_cancelled)
        ApplicationStatus.REJECTED -> context.getString(R.string.application_rejected)
        else -> ""
    }

    /**
     * The nullable arguments are used as format arguments, and each status uses only a subset of
     * them. For example, ALLOTTED uses planType, deadlineText and paymentCtaText, and ignores the
     * rest.
     */
    override fun createHeaderBanner(
        status: ApplicationStatus,
        planType: String?,
        deadlineText: String?,
        paymentCtaText: String?,
        rejectionText: String?,
        listingText: String?,
        cancellationReason: String?
    ): app.layout2.MessageWithFaq {
        val displayText = when (status) {
            ApplicationStatus.ALLOTTED -> context.getString(
                R.string.ipo_allotted_banner_description,
                planType, deadlineText, paymentCtaText
            )
            ApplicationStatus.NOT_ALLOTTED -> context.getString(
                R.string.ipo_order_book_not_alloted_description,
                rejectionText, listingText
            )
            // Only plain CANCELLED shows cancellationReason. The two other cancelled variants
            // below use a fixed draft message with no arguments.
            ApplicationStatus.CANCELLED -> context.getString(
                R.string.ipo_cancelledBanner,
                cancellationReason
            )
            ApplicationStatus.REJECTED -> context.getString(
                R.string.ipo_orderStatus_rejected_description,
                listingText
            )
            ApplicationStatus.CANCELLED_BECAUSE_ERROR,
            ApplicationStatus.CANCELLED_BECAUSE_REJECTED -> context.getString(
                R.string.ipo_draft_banner_desc
            )
            else -> String.empty()
        }
        
        return app.layout2.MessageWithFaq(message = displayText)
    }
}
