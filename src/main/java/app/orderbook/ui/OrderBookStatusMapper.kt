/*
 * Builds the order-details view model for one IPO application. toOrderDetails resolves the
 * application's status against server time and passes it to titleText, subTitle and infoText. Each
 * of those picks a string resource by status and falls back to the empty resource for any status
 * it does not list. Timeline rows come from TimelineMapper. supportData resolves the status again
 * by itself and builds a support message and a support link from it.
 */
package app.orderbook.ui

import android.content.Context
import app.instrument.icon.ImageUrlBuilder
import app.ipo.model.Application2
import app.ipo.summary.TimelineMapper
import app.ipo.summary.allotmentText
import app.ipo.summary.openText
import app.ipo.summary.refundText
import app.ipo.ui.R
import app.orders3.OrderDetailsVM
import app.orders3.SupportData
import app.ui.util.empty
import ipo.status.ApplicationStatus
import killswitch.formatLong
import orders.ipo.status.IpoStatusMapper
import server.time.ServerTimeProvider

class OrderBookStatusMapper(
    private val context: Context,
    private val serverTime: ServerTimeProvider
) {

    fun toOrderDetails(statusData: Application2): OrderDetailsVM {

        // The status is resolved once here with the current server time and shared by the title,
        // subtitle and info text, so those three always describe the same status.
        val orderStatus = TimelineMapper.resolveOrderStatus(statusData, serverTime.getServerTimeSync())

        // Timeline items are built from the application alone; no server time is passed here.
        val items = TimelineMapper.buildTimelineItems(context, statusData)

        return OrderDetailsVM(
            name = statusData.name,
            image = ImageUrlBuilder.buildIconUrl(statusData.ppRefId),
            title = titleText(orderStatus),
            subTitle = subTitle(orderStatus, statusData),
            upiId = statusData.upiId,
            // Amount is held in paise; shown in rupees
            amount = formatLong(statusData.blockedAmount / 100, showRupee = true, rounded = true),
            infoText = infoText(orderStatus, statusData),
            timelines = items,
            supportData = supportData(statusData)
        )
    }

    /**
     * Only five in-progress statuses get a title. Allotted, not allotted, rejected, every
     * cancelled variant and unknown fall through to the empty resource.
     */
    private fun titleText(
        orderStatus: ApplicationStatus
    ) = when (orderStatus) {
        ApplicationStatus.BIDDING_NOT_OPEN ->
            context.getString(R.string.bidding_not_open_title)

        ApplicationStatus.WAITING_FOR_UPI ->
            context.getString(R.string.waiting_for_upi_title)

        ApplicationStatus.UPDATE_PENDING ->
            context.getString(R.string.update_pending_title)

        ApplicationStatus.UPI_MANDATE_SENT ->
            context.getString(R.string.upi_mandate_sent_title)

        ApplicationStatus.APPLICATION_SUBMITTED ->
            context.getString(R.string.application_submitted_title)

        else ->
            context.getString(R.string.empty)
    }

    private fun subTitle(
        orderStatus: ApplicationStatus,
        statusData: Application2
    ) = when (orderStatus) {
        // The open time from the event timeline, rendered by openText, is formatted into the
        // bidding-not-open subtitle.
        ApplicationStatus.BIDDING_NOT_OPEN ->
            context.getString(R.string.bidding_not_open_subtitle, openText(statusData.eventTimeline))

        ApplicationStatus.WAITING_FOR_UPI ->
            context.getString(R.string.waiting_for_upi_subtitle2)

        ApplicationStatus.UPDATE_PENDING ->
            context.getString(R.string.update_pending_subtitle)

        ApplicationStatus.UPI_MANDATE_SENT ->
            context.getString(R.string.upi_mandate_sent_subtitle)

        // The submitted subtitle carries the allotment date text taken from the event timeline.
        ApplicationStatus.APPLICATION_SUBMITTED ->
            context.getString(R.string.application_submitted_subtitle, allotmentText(statusData.eventTimeline))

        else ->
            context.getString(R.string.empty)
    }

    /**
     * Info text follows the same status cases as the title. Update-pending and submitted both
     * format update_pending_info_text with the refund text from the event timeline.
     */
    private fun infoText(
        orderStatus: ApplicationStatus,
        statusData: Application2
    ) = when (orderStatus) {
        ApplicationStatus.BIDDING_NOT_OPEN ->
            context.getString(R.string.bidding_not_open_info_text, openText(statusData.eventTimeline))

        ApplicationStatus.WAITING_FOR_UPI ->
            context.getString(R.string.waiting_for_upi_info_text2)

        ApplicationStatus.UPDATE_PENDING ->
            context.getString(R.string.update_pending_info_text,refundText(statusData.eventTimeline))

        ApplicationStatus.UPI_MANDATE_SENT ->
            context.getString(R.string.upi_mandate_sent_info_text)

        ApplicationStatus.APPLICATION_SUBMITTED ->
            context.getString(R.string.update_pending_info_text,refundText(statusData.eventTimeline))

        else ->
            context.getString(R.string.empty)
    }

    /**
     * Returns exactly two entries in this order: a prefilled support message, then a support link.
     * Both carry the application number and the resolved status label with an empty reason.
     */
    private fun supportData(
        statusData: Application2
    ): List<SupportData> {
        val data = mutableListOf<SupportData>()

        // The status is resolved here rather than passed in, so this reads the server clock a
        // second time.
        val orderStatus = TimelineMapper.resolveOrderStatus(statusData, serverTime.getServerTimeSync())

        val supportOptionText = IpoStatusMapper.buildApplicationMessage(
            appNumber = statusData.applicationNumber,
            status = orderStatus.label,
            reason = String.empty()
        )

        data.add(
            SupportData(
                titleResId = R.string.support_message_title,
                route = supportOptionText
            )
        )

        val supportUrl = IpoStatusMapper.buildApplicationUrl(
            appNumber = statusData.applicationNumber,
            status = orderStatus.label,
            reason = String.empty()
        )

        data.add(
            SupportData(
                titleResId = R.string.support_link_title,
                route = supportUrl
            )
        )

        return data
    }
}
