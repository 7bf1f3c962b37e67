package app.orderbook.ui

import android.content.Context
import app.ipo.model.Application2
import app.ipo.summary.TimelineMapper
import app.orders2.OrderStrings
import app.ui.theme.ColorToken
import app.ui.util.empty
import ipo.status.ApplicationStatus
import killswitch.formatLong
import server.time.ServerTimeProvider
import util.date.DateFormatter
import java.util.Locale

/**
 * Default implementation of [OrderBookUiElementsProvider].
 *
 * This provider maps the IPO [Application2]
 * into UI-ready values.
 */
class DefaultOrderBookUiElements(
    private val context: Context,
    private val serverTime: ServerTimeProvider
) : OrderBookUiElementsProvider {


    /**
     * Bids text (mapped from Application2.bids), one line per bid.
     * Rules:
     * - Singular label for a single lot
     * - Cutoff shown as string
     * - Price (held in paise) shown in rupees, with commas
     */
    override fun bidsText(order: Application2): String {
        // A newline goes before every bid but the first, so there is no trailing break. An order
        // with no bids yields an empty string.
        val builder = StringBuilder()

        order.bids.forEach { bid ->
            if (builder.isNotEmpty()) builder.append("\n")

            // Only exactly one lot takes the singular label; 0 and 2 or more take the plural.
            val qtyLabel =
                if (bid.lots == 1) context.getString(OrderStrings.lot)
                else context.getString(OrderStrings.lots)

            // A cutoff bid shows the cutoff label instead of a price. Otherwise the price follows
            // the price label in rupees, e.g. 1450000 paise prints as ₹14500.
            val priceLabel =
                if (bid.cutoff) context.getString(OrderStrings.cutoff)
                else "${context.getString(OrderStrings.price_label)} ${
                    bid.price?.let { formatLong(it / 100, showRupee = true) }
                }"

            builder.append("${bid.lots} $qtyLabel @ $priceLabel")
        }

        return builder.toString()
    }

    /**
     * Status message.
     * Backed by [TimelineMapper].
     */
    override fun statusMessage(order: Application2): String = TimelineMapper.getStatusMessage(order, serverTime.getServerTimeSync())

    /**
     * Instrument / order name.
     */
    override fun orderName(order: Application2): String = order.name

    /**
     * Empty placeholder text.
     */
    override fun emptyText(order: Application2) = String.empty()


    /**
     * Status color.
     * Backed by [TimelineMapper].
     */

    override fun statusColor(order: Application2): ColorToken {
        // There is no else branch, so a new ApplicationStatus value will not compile until it gets
        // a color here. Only ALLOTTED is positive; REJECTED and NOT_ALLOTTED are negative;
        // UPDATE_PENDING is processing; all others are secondary.
        val orderStatus = TimelineMapper.resolveOrderStatus(order, serverTime.getServerTimeSync())
        return when (orderStatus) {

            ApplicationStatus.ALLOTTED -> ColorToken.TEXT_POSITIVE

            ApplicationStatus.REJECTED -> ColorToken.TEXT_NEGATIVE

            ApplicationStatus.NOT_ALLOTTED -> ColorToken.TEXT_NEGATIVE

            ApplicationStatus.BIDDING_NOT_OPEN -> ColorToken.TEXT_SECONDARY

            ApplicationStatus.WAITING_FOR_UPI -> ColorToken.TEXT_SECONDARY

            ApplicationStatus.UPI_MANDATE_SENT -> ColorToken.TEXT_SECONDARY

            ApplicationStatus.APPLICATION_SUBMITTED -> ColorToken.TEXT_SECONDARY

            ApplicationStatus.CANCELLED,
            ApplicationStatus.CANCELLED_BECAUSE_REJECTED,
            ApplicationStatus.CANCELLED_BECAUSE_ERROR ->
                ColorToken.TEXT_SECONDARY

            ApplicationStatus.UPDATE_PENDING -> ColorToken.TEXT_PROCESSING

            ApplicationStatus.UNKNOWN -> ColorToken.TEXT_SECONDARY
        }
    }

    /**
     * Created-at timestamp.
     * Each ';'-separated part of the formatted date goes on its own line.
     */
    override fun createdAtText(order: Application2): String =
        DateFormatter.formatShortDateOrEmpty(order.createdAt)
            .split(";")
            .joinToString("\n")

    /**
     * Status label, upper-cased.
     * Backed by [ApplicationStatus].
     */
    override fun statusLabel(order: Application2): String {
        // The when is exhaustive like statusColor, so new status values must be mapped here too.
        // BIDDING_NOT_OPEN and WAITING_FOR_UPI share the pending label, and the three cancelled
        // variants share one label.
        val orderStatus = TimelineMapper.resolveOrderStatus(order, serverTime.getServerTimeSync())
        val statusLabel =
            when (orderStatus) {

                ApplicationStatus.ALLOTTED -> OrderStrings.allotted

                ApplicationStatus.REJECTED -> OrderStrings.rejected

                ApplicationStatus.NOT_ALLOTTED -> OrderStrings.not_allotted

                ApplicationStatus.BIDDING_NOT_OPEN -> OrderStrings.pending

                ApplicationStatus.WAITING_FOR_UPI -> OrderStrings.pending

                ApplicationStatus.UPI_MANDATE_SENT -> OrderStrings.mandate_sent

                ApplicationStatus.APPLICATION_SUBMITTED -> OrderStrings.application_submitted

                ApplicationStatus.CANCELLED,
                ApplicationStatus.CANCELLED_BECAUSE_REJECTED,
                ApplicationStatus.CANCELLED_BECAUSE_ERROR ->
                    OrderStrings.cancelled

                ApplicationStatus.UNKNOWN -> OrderStrings.unknown_status

                ApplicationStatus.UPDATE_PENDING -> OrderStrings.update_pending
            }

        // Locale.US keeps upper-casing independent of the device locale, so letters such as "i" do
        // not change under a Turkish locale.
        return context.getString(statusLabel).uppercase(Locale.US)
    }
}
