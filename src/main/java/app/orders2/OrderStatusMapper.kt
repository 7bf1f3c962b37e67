/*
 * Translates raw order-status strings from the order form's status model into several targets:
 * this package's OrderStatus, payment TransactionStatus, analytics result types and icon/color
 * pairs for the UI. Most entry points first parse the string with FormOrderStatus.parse. They then
 * test the result against two fixed sets, in-flight statuses (including modify and cancel
 * requests) and final statuses. toOrderStatus is the shared mapping that formatStatus, isTerminal
 * and resultForOrderStatus build on.
 */
package app.orders2

import android.content.Context
import analytics.AnalyticsTransactionType
import app.orderform.OrderStatus as FormOrderStatus
import app.orderform.OrderStatus.ACCEPTED
import app.orderform.OrderStatus.CANCELLED
import app.orderform.OrderStatus.CANCEL_ACCEPTED
import app.orderform.OrderStatus.CANCEL_PLACED
import app.orderform.OrderStatus.COMPLETED
import app.orderform.OrderStatus.FAILED
import app.orderform.OrderStatus.MODIFY_ACCEPTED
import app.orderform.OrderStatus.MODIFY_PLACED
import app.orderform.OrderStatus.PLACED
import app.orderform.OrderStatus.REJECTED
import app.orderform.StatusType
import app.support.model.TransactionStatus
import app.ui.theme.ColorToken
import orders2.Order

object OrderStatusMapper {
    /**
     * In-flight statuses: toPaymentStatus reports them as PENDING and toOrderStatus uses them as
     * its PLACED catch-all.
     */
    private val activeStatuses = hashSetOf(
        ACCEPTED, PLACED, MODIFY_ACCEPTED, MODIFY_PLACED, CANCEL_ACCEPTED, CANCEL_PLACED,
    )

    private val finalStatuses = hashSetOf(COMPLETED, REJECTED, CANCELLED, FAILED)
    /**
     * Returns the set instance itself, so a caller that mutates it changes every later check
     * against finalStatuses.
     */
    fun getFinalStatuses(): HashSet<FormOrderStatus> = finalStatuses

    fun getFinalStatusValues(): List<String> = finalStatuses.map { it.value }

    /**
     * For example, (3, 10) gives "FILLING(3 / 10) " with a trailing space.
     */
    fun formatFillingProgress(filled: Long, total: Long): String {
        return "${OrderStatus.FILLING.label}($filled / $total) "
    }

    /**
     * SUCCESSFUL takes successResult's icon, REJECTED and FAILED take the single-layer icon, and
     * every other status takes the multi-layer icon. The color is always transparent.
     */
    private fun mapToUiState(status: OrderStatus) = when (status) {
        OrderStatus.SUCCESSFUL -> successResult()
        OrderStatus.REJECTED, OrderStatus.FAILED -> Pair(
            LayerIcons.singleLayerIcon, ColorToken.TRANSPARENT
        )
        else -> Pair(LayerIcons.multiLayerIcon, ColorToken.TRANSPARENT)
    }

    /**
     * Expects a code of this package's OrderStatus such as "SUCCESSFUL"; a raw form status like
     * "COMPLETED" falls to UNKNOWN and the multi-layer icon.
     */
    fun resultForStatus(status: String) = mapToUiState(OrderStatus.fromCode(status))

    /**
     * Accepts raw form statuses, so "COMPLETED" becomes SUCCESSFUL here.
     */
    fun resultForOrderStatus(status: String) = mapToUiState(toOrderStatus(status))

    fun toPaymentStatus(orderStatus: String): TransactionStatus {
        val s = FormOrderStatus.parse(orderStatus)
        return when {
            s == COMPLETED -> TransactionStatus.SUCCESS
            s == REJECTED || s == CANCELLED || s == FAILED -> TransactionStatus.FAILED
            // Final statuses are tested first, so only the in-flight set reaches PENDING.
            activeStatuses.contains(s) -> TransactionStatus.PENDING
            else -> TransactionStatus.UNKNOWN
        }
    }

    fun toOrderStatus(orderStatus: String): OrderStatus {
        val s = FormOrderStatus.parse(orderStatus)
        // Modify, cancel and ACCEPTED are tested before the activeStatuses catch-all because they
        // are also in that set. As a result, only PLACED reaches the PLACED branch.
        return when {
            (s == MODIFY_PLACED || s == MODIFY_ACCEPTED) -> OrderStatus.MODIFYING
            (s == CANCEL_ACCEPTED || s == CANCEL_PLACED) -> OrderStatus.CANCELLING
            s == COMPLETED -> OrderStatus.SUCCESSFUL
            s == REJECTED -> OrderStatus.REJECTED
            s == ACCEPTED -> OrderStatus.PLACING
            s == CANCELLED -> OrderStatus.CANCELLED
            s == FAILED -> OrderStatus.FAILED
            activeStatuses.contains(s) -> OrderStatus.PLACED
            else -> OrderStatus.UNKNOWN
        }
    }

    fun formatStatus(order: Order, context: Context): String {
        val status = order.orderStatus
        val filled = order.filledQuantity
        // PLACED with 4 of 10 filled gives the uppercased localized filling text plus " (4/10)".
        // With 0 or 10 filled, it falls back to the label "PLACED".
        return if (PLACED == FormOrderStatus.parse(status) && filled > 0 && filled < order.quantity) {
            "${context.getString(R.string.filling).uppercase()} ($filled/${order.quantity})"
        } else toOrderStatus(status).label
    }

    fun resolveExitStatus(exitLegStatus: String, mainLegStatus: OrderStatus): String {
        // An exit leg's status is shown only once the main leg is SUCCESSFUL; otherwise it is
        // blank.
        return if (mainLegStatus != OrderStatus.SUCCESSFUL) "" else exitLegStatus
    }

    fun successResult() = Pair(
        LayerIcons.unknownIcon, ColorToken.TRANSPARENT
    )

    /**
     * Anything other than SUCCESS or PENDING is reported as FAILURE.
     */
    fun toResultCode(status: String?) = when (TransactionStatus.fromValue(status)) {
        TransactionStatus.SUCCESS -> AnalyticsTransactionType.SUCCESS
        TransactionStatus.PENDING -> AnalyticsTransactionType.PENDING
        else -> AnalyticsTransactionType.FAILURE
    }

    fun getActiveStatusValues(): List<String> = activeStatuses.map { it.value }

    /**
     * Parses with StatusType rather than the form status used everywhere else in this object.
     */
    fun isClosed(status: String): Boolean = StatusType.parse(status) == StatusType.CLOSED

    /**
     * Only REJECTED, SUCCESSFUL and CANCELLED count; a FAILED status returns false here.
     */
    fun isTerminal(status: String): Boolean {
        val orderStatus = toOrderStatus(status)
        return orderStatus == OrderStatus.REJECTED || orderStatus == OrderStatus.SUCCESSFUL || orderStatus == OrderStatus.CANCELLED
    }

    /**
     * Covers activeStatuses except PLACED, so a plain PLACED order returns false.
     */
    fun isActive(status: String): Boolean {
        val s = FormOrderStatus.parse(status)
        return s == MODIFY_ACCEPTED || s == MODIFY_PLACED || s == CANCEL_PLACED || s == CANCEL_ACCEPTED || s == ACCEPTED
    }
}
