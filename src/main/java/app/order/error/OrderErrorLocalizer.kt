/*
 * Turns an order rejection into the text shown to the user. For a rejection, it looks up
 * configured copy keyed by the rejection code and maps that code to an OrderRejectionReason. For a
 * recognised reason it prefers the configured subtitle and falls back to a bundled string
 * resource. Either way, any placeholders are filled from the rejection's params map. A null
 * rejection, or a reason no branch handles, yields the caller's default message.
 */
package app.order.error

import android.content.Context
import app.order.error.OrderRejectionReason.*
import app.orders2.OrderBookSyncStore
import app.orders2.OrderStrings
import orders2.RejectionInfo
import app.ui.util.empty
import app.ui.util.formatArgs
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import kotlinx.coroutines.runBlocking

/**
 * Keeps no cached state of its own. Every localizeMessage call reads the error codes from
 * zennoVioConfig again and hands gson on to ChimeraErrorUtil.
 */
class OrderErrorLocalizer(
    private val context: Context,
    private val zennoVioConfig: OrderBookSyncStore,
    private val gson: Gson,
) {

    // Looks up the configured error copy for the given rejection code.
    private fun fetchChimeraError(errorCode: String?): ChimeraErrorCodeVM? {
        // runBlocking makes the lookup synchronous, so the thread calling localizeMessage waits
        // until the configured copy has been fetched and decoded.
        return runBlocking {
            // The whole error-code collection is passed along with the rejection code as key. A
            // null code is sent as an empty key rather than skipping the lookup.
            ChimeraErrorUtil.getErrorCode(
                errorCodes = zennoVioConfig.getErrorCodes(),
                gson = gson,
                key = errorCode ?: String.empty()
            )
        }
    }

    /**
     * Resolves in a fixed order: no rejection gives defaultMessage; otherwise configured copy is
     * fetched, the code is mapped to a reason, and that reason's branch picks configured text, a
     * string resource or defaultMessage.
     */
    fun localizeMessage(defaultMessage: String, rejectionInfo: RejectionInfo?): String {
        // Returning here avoids the blocking config lookup entirely when there is no rejection
        // detail.
        if (rejectionInfo == null) {
            return defaultMessage
        }
        val code = rejectionInfo.code
        // The lookup runs before the reason is known, so it happens for every non-null rejection,
        // including ones that end up in the else branch.
        val chimeraError = fetchChimeraError(code)
        // Null when no configured entry exists or the entry has no subtitle. In that case each
        // branch falls through to its OrderStrings resource.
        val chimeraSubTitle = chimeraError?.subTitle
        return when (OrderRejectionReason.fromMessage(code)) {
            PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE -> {
                // A missing params map or key becomes an empty argument rather than failing. For
                // example, params {"tickSize": "0.05"} passes "0.05", while params null passes an
                // empty value.
                val tickSize = rejectionInfo.params?.get("tickSize") ?: String.empty()
                // The configured subtitle wins whenever it exists. It is passed through formatArgs
                // with the same arguments the string resource would receive, so both templates
                // must expect the same placeholders in the same order.
                chimeraSubTitle?.formatArgs(tickSize)
                    ?: context.getString(OrderStrings.price_not_a_multiple_of_tick_size, tickSize)
            }

            TRIGGER_PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE -> {
                val tickSize = rejectionInfo.params?.get("tickSize") ?: String.empty()
                chimeraSubTitle?.formatArgs(tickSize)
                    ?: context.getString(OrderStrings.trigger_price_not_a_multiple_of_tick_size, tickSize)
            }

            QUANTITY_NOT_A_MULTIPLE_OF_LOT_SIZE -> {
                val lotSize = rejectionInfo.params?.get("lotSize") ?: String.empty()
                chimeraSubTitle?.formatArgs(lotSize)
                    ?: context.getString(OrderStrings.quantity_not_a_multiple_of_lot_size, lotSize)
            }

            DISCLOSED_QUANTITY_NOT_A_MULTIPLE_OF_LOT_SIZE -> {
                val lotSize = rejectionInfo.params?.get("lotSize") ?: String.empty()
                chimeraSubTitle?.formatArgs(lotSize)
                    ?: context.getString(OrderStrings.disclosed_quantity_not_a_multiple_of_lot_size, lotSize)
            }

            SINGLE_ORDER_QUANTITY_EXCEEDED -> {
                val maxQuantity = rejectionInfo.params?.get("maxQuantity") ?: String.empty()
                chimeraSubTitle?.formatArgs(maxQuantity)
                    ?: context.getString(OrderStrings.single_order_quantity_exceeded, maxQuantity)
            }

            SINGLE_ORDER_VALUE_EXCEEDED -> {
                val maxOrderValue = rejectionInfo.params?.get("maxOrderValue") ?: String.empty()
                chimeraSubTitle?.formatArgs(maxOrderValue)
                    ?: context.getString(OrderStrings.single_order_value_exceeded, maxOrderValue)
            }

            PENDING_ORDERS_VALUE_EXCEEDED -> {
                val maxPendingOrderValue =
                    rejectionInfo.params?.get("maxPendingOrderValue") ?: String.empty()
                chimeraSubTitle?.formatArgs(maxPendingOrderValue)
                    ?: context.getString(OrderStrings.pending_orders_value_exceeded, maxPendingOrderValue)
            }

            PRICE_NOT_WITHIN_CIRCUIT_LIMITS -> {
                val lowerCircuitPrice =
                    rejectionInfo.params?.get("lowerCircuitPrice") ?: String.empty()
                val upperCircuitPrice =
                    rejectionInfo.params?.get("upperCircuitPrice") ?: String.empty()

                // Argument order is lower limit first, then upper, for both the configured
                // subtitle and the resource.
                chimeraSubTitle?.formatArgs(lowerCircuitPrice, upperCircuitPrice)
                    ?: context.getString(OrderStrings.price_not_within_circuit_limits, lowerCircuitPrice, upperCircuitPrice)
            }

            QTY_NOT_WITHIN_FREEZE_LIMITS -> {
                val freezeLimit = rejectionInfo.params?.get("freezeLimit") ?: String.empty()
                chimeraSubTitle?.formatArgs(freezeLimit)
                    ?: context.getString(OrderStrings.qty_not_within_freeze_limits, freezeLimit)
            }

            MARGIN_SHORTFALL -> {
                val marginShortfall = rejectionInfo.params?.get("marginShortfall") ?: String.empty()
                chimeraSubTitle?.formatArgs(marginShortfall)
                    ?: context.getString(OrderStrings.margin_shortfall, marginShortfall)
            }

            DISABLED_EXCH_FOR_USER -> {
                val exchangeType = rejectionInfo.params?.get("exchangeType") ?: String.empty()
                // exchangeType is supplied twice, so both templates receive the same value in
                // their first and second positions.
                chimeraSubTitle?.formatArgs(exchangeType, exchangeType)
                    ?: context.getString(OrderStrings.disabled_exch_for_user, exchangeType, exchangeType)
            }

            ORDER_DISALLOWED_AFTER_SQUARE_OFF -> {
                // Cases without params use the configured subtitle verbatim, with no formatArgs
                // call, and otherwise a resource with no arguments.
                chimeraSubTitle ?: context.getString(OrderStrings.order_disallowed_after_square_off)
            }

            TURNOVER_LIMIT_EXCEEDED -> {
                val dailyTradingLimit =
                    rejectionInfo.params?.get("dailyTradingLimit") ?: String.empty()
                chimeraSubTitle?.formatArgs(dailyTradingLimit)
                    ?: context.getString(OrderStrings.turnover_limit_exceeded, dailyTradingLimit)
            }

            COMPLIANCE_APPROVAL_PENDING -> {
                chimeraSubTitle ?: context.getString(OrderStrings.compliance_approval_pending)
            }

            AVAILABLE_MARGIN_LESS_THAN_ESTIMATED_MARGIN -> {
                chimeraSubTitle ?: context.getString(OrderStrings.available_margin_less_than_estimated_margin)
            }

            DELIVERY_BUY_BACK_NOT_ALLOWED_AFTER_SQUARE_OFF -> {
                chimeraSubTitle ?: context.getString(OrderStrings.delivery_buy_back_not_allowed_after_square_off)
            }

            PRODUCT_CONVERSION_DISABLED_EXCHANGE -> {
                chimeraSubTitle ?: context.getString(OrderStrings.product_conversion_disabled_exchange)
            }

            SECURITY_NOT_ALLOWED_TO_TRADE_DURING_BLACKOUT_PERIOD -> {
                val time = rejectionInfo.params?.get("time") ?: String.empty()
                // Unlike the branches above, a missing or empty time does not produce text with a
                // blank gap; the caller's message is returned instead.
                if (time.isNotEmpty()) {
                    chimeraSubTitle?.formatArgs(time)
                        ?: context.getString(OrderStrings.security_not_allowed_to_trade_during_blackout_period, time)
                } else {
                    defaultMessage
                }
            }

            TRADING_SYSTEM_UNAVAILABLE_FOR_TRADING -> {
                chimeraSubTitle ?: context.getString(OrderStrings.trading_system_unavailable_for_trading)
            }

            SHARE_SOLD_FROM_HOLDING_NOT_ALLOWED_TO_BUYBACK -> {
                chimeraSubTitle ?: context.getString(OrderStrings.share_sold_from_holding_not_allowed_to_buyback)
            }

            AMO_ORDER_STOPPED -> {
                val startTime = rejectionInfo.params?.get("startTime") ?: String.empty()
                val endTime = rejectionInfo.params?.get("endTime") ?: String.empty()

                // Both times must be non-empty. For example, params with startTime set but no
                // endTime falls back to defaultMessage, not a half-filled template.
                if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                    chimeraSubTitle?.formatArgs(startTime, endTime)
                        ?: context.getString(OrderStrings.amo_order_stopped, startTime, endTime)
                } else {
                    defaultMessage
                }
            }

            INVALID_ORDER_DATA -> {
                chimeraSubTitle ?: context.getString(OrderStrings.invalid_order_data)
            }

            ASM_GSM_SCRIPTS_NOT_TRADED -> {
                chimeraSubTitle ?: context.getString(OrderStrings.asm_gsm_scripts_not_traded)
            }

            EXCHANGE_NOT_AVAILABLE_FOR_TRADING -> {
                val startTime = rejectionInfo.params?.get("startTime") ?: String.empty()
                val endTime = rejectionInfo.params?.get("endTime") ?: String.empty()

                if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                    // Three arguments are passed with endTime in both the second and third
                    // positions, for the configured subtitle and the resource alike.
                    chimeraSubTitle?.formatArgs(startTime, endTime, endTime) ?: context.getString(
                        OrderStrings.exchange_not_available_for_trading,
                        startTime,
                        endTime,
                        endTime
                    )
                } else {
                    defaultMessage
                }
            }

            NON_ZERO_DISCLOSED_QUANTITY_NOT_ALLOWED -> {
                chimeraSubTitle ?: context.getString(OrderStrings.non_zero_disclosed_quantity_not_allowed)
            }

            TRANSACTION_NOT_ALLOWED_IN_CURRENT_INSTRUMENT_STATE -> {
                chimeraSubTitle ?: context.getString(OrderStrings.transaction_not_allowed_in_current_instrument_state)
            }

            RELIST_SCRIPT_NOT_TRADED_TODAY -> {
                chimeraSubTitle ?: context.getString(OrderStrings.relist_script_not_traded_today)
            }

            FRESH_POSITION_NOT_ALLOWED_EXISTING_ALLOWED_TO_SQUARE_OFF -> {
                chimeraSubTitle ?: context.getString(OrderStrings.fresh_position_not_allowed_existing_allowed_to_square_off)
            }

            EXISTING_POSITION_NOT_ALLOWED_TO_SQUARE_OFF -> {
                chimeraSubTitle ?: context.getString(OrderStrings.existing_position_not_allowed_to_square_off)
            }

            CO_NOT_ALLOWED_DURING_PRE_OPEN -> {
                chimeraSubTitle ?: context.getString(OrderStrings.co_not_allowed_during_pre_open)
            }

            BO_NOT_ALLOWED_DURING_PRE_OPEN -> {
                chimeraSubTitle ?: context.getString(OrderStrings.bo_not_allowed_during_pre_open)
            }

            CHECK_PRICE_RANGE_INCLUDING_SQUARE_OFF_ORDER -> {
                chimeraSubTitle ?: context.getString(OrderStrings.check_price_range_including_square_off_order)
            }

            CHECK_FREEZE_QUANTITY_INCLUDING_SQUARE_OFF_ORDER -> {
                chimeraSubTitle ?: context.getString(OrderStrings.check_freeze_quantity_including_square_off_order)
            }

            // The last recognised reason. Any reason added to OrderRejectionReason without its own
            // branch here lands in else and shows defaultMessage.
            CHECK_PEAK_MARGIN_FOR_ORDER -> {
                chimeraSubTitle ?: context.getString(OrderStrings.check_peak_margin_for_order)
            }

            else -> {
                // Codes that OrderRejectionReason.fromMessage does not map to a case above keep the
                // caller's message, even when configured copy exists for them.
                defaultMessage
            }
        }
    }
}
