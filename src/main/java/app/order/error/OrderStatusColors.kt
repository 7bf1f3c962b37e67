/*
 * Maps order states to theme color tokens and builds a prefixed numeric label; each function
 * depends only on its arguments.
 */
package app.order.error

import android.content.Context
import app.ui.theme.ColorToken
import app.orders2.OrderStatus
import app.orders2.OrderStrings

/**
 * Token-based status/color helpers for order-related UIs.
 */
object OrderStatusColors {

    /**
     * Each mainLeg function ignores its status argument and returns one fixed token, so the
     * primary and neutral variants always match.
     */
    fun mainLegPrimaryColor(mainLegOrderStatus: String): ColorToken = ColorToken.TEXT_PRIMARY

    fun mainLegErrorColor(mainLegOrderStatus: String): ColorToken = ColorToken.STATUS_ERROR

    fun mainLegSuccessColor(mainLegOrderStatus: String): ColorToken = ColorToken.STATUS_SUCCESS

    fun mainLegNeutralColor(mainLegOrderStatus: String): ColorToken = ColorToken.TEXT_PRIMARY

    /**
     * Any status not listed here falls through to the processing token.
     */
    fun statusTextColor(clientOrderStatus: OrderStatus): ColorToken = when (clientOrderStatus) {
        OrderStatus.SUCCESSFUL -> ColorToken.TEXT_POSITIVE
        OrderStatus.REJECTED,
        OrderStatus.CANCELLED,
        OrderStatus.CANCELLING,
        OrderStatus.FAILED -> ColorToken.TEXT_NEGATIVE
        OrderStatus.PLACED -> ColorToken.TEXT_SECONDARY
        else -> ColorToken.TEXT_PROCESSING
    }

    /**
     * Joins the prefix, a space and the Float's default text, so 2.5f ends in " 2.5".
     */
    fun formatLabel(value: Float, context: Context): String =
        context.getString(OrderStrings.labelPrefix) + " " + value
}
