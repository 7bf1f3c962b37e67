/*
 * Resolves each PricingMode error to user-facing text. Many cases first ask OrderErrorMessages for
 * a message under a fixed key and fall back to a string resource when the lookup returns null. The
 * remaining cases read a resource directly. Four texts, for trigger price against LTP and for
 * circuit limits, are read once at construction and shared by the trigger, stop-loss trigger and
 * stop-loss limit cases. Circuit and tick-size errors for limit and trigger prices pass the
 * error's value through formatArgs, whichever text was chosen.
 */
package app.delivery

import android.content.Context
import app.common.ui.R
import app.ui.util.formatArgs

/**
 * ordersErrorConfig is consulted only in the keyed cases, and the Context supplies every default
 * text.
 */
class OrderErrorResolver(
    private val context: Context,
    private val ordersErrorConfig: OrderErrorMessages
) : Formatter {
    /**
     * These four are read in the constructor, so they keep the values resolved at that moment.
     */
    private val buyTriggerLtpError: String = context.getString(R.string.trigger_price_should_greater_ltp)
    /**
     * The stop-loss trigger and limit errors above LTP reuse this sell-side text, and those below
     * LTP reuse buyTriggerLtpError.
     */
    private val sellTriggerLtpError: String = context.getString(R.string.trigger_price_less_than_ltp)
    /**
     * Shared by the trigger, stop-loss trigger and stop-loss limit lower-circuit errors; only the
     * trigger case passes a value to formatArgs.
     */
    private val lowerCircuitError: String = context.getString(R.string.trigger_price_should_greater_or_equal_lcl)
    /**
     * Shared the same way as lowerCircuitError; only TriggerPriceAboveUpperCircuit passes a value
     * to formatArgs.
     */
    private val upperCircuitError: String = context.getString(R.string.trigger_price_should_be_less_equal_ucl)

    /**
     * A configured message wins whenever lookupMessage returns non-null for the key. The default
     * is an ordinary argument, so its resource is read even when a configured message is used.
     */
    private fun configuredOrDefault(
        key: String, default: String
    ): String = ordersErrorConfig.lookupMessage(key) ?: default

    /**
     * Cases without a key always use resources. Any PricingMode not listed falls to the last
     * branch and yields an empty string, which OrderErrorFilter emits exactly as it does when
     * there is no error.
     */
    private fun messageFor(error: PricingMode): String = when (error) {
        is PricingMode.AmountZero -> configuredOrDefault(
            "AMOUNT_ZERO", context.getString(R.string.amount_should_be_greater_than_zero)
        )

        is PricingMode.AmountNotEnough -> {
            configuredOrDefault(
                "AMOUNT_NOT_ENOUGH", context.getString(R.string.amt_not_enough)
            )
        }

        is PricingMode.QuantityZero -> configuredOrDefault(
            "QUANTITY_ZERO", context.getString(R.string.quantity_should_be_greater_than_zero)
        )

        is PricingMode.TriggerPriceBelowLtpBuy -> configuredOrDefault(
            "TRIGGER_PRICE_LESSER_THAN_LTP_BUY", buyTriggerLtpError
        )

        is PricingMode.TriggerPriceAboveLtpSell -> configuredOrDefault(
            "TRIGGER_PRICE_GREATER_THAN_LTP_SELL", sellTriggerLtpError
        )

        is PricingMode.TriggerPriceAboveLimitPriceBuy -> configuredOrDefault(
            "TRIGGER_PRICE_GREATER_THAN_LIMIT_PRICE_BUY",
            context.getString(R.string.trigger_price_should_be_less_than_limit_price)
        )

        is PricingMode.TriggerPriceBelowLimitPriceSell -> configuredOrDefault(
            "TRIGGER_PRICE_LESSER_THAN_LIMIT_PRICE_SELL",
            context.getString(R.string.trigger_price_should_be_greater_than_the_limit)
        )

        is PricingMode.TriggerPriceBelowLowerCircuit -> configuredOrDefault(
                "TRIGGER_PRICE_LESSER_THAN_LOWER_CIRCUIT", lowerCircuitError
        ).formatArgs(error.value.toString())

        is PricingMode.TriggerPriceAboveUpperCircuit -> configuredOrDefault(
                "TRIGGER_PRICE_GREATER_THAN_UPPER_CIRCUIT", upperCircuitError
        ).formatArgs(error.value.toString())

        is PricingMode.LimitPriceBelowLowerCircuit -> configuredOrDefault(
                "LIMIT_PRICE_LESSER_THAN_LOWER_CIRCUIT",
                context.getString(R.string.limit_price_should_greate_than_equal_lcl)
        ).formatArgs(error.value.toString())

        is PricingMode.LimitPriceAboveUpperCircuit -> configuredOrDefault(
                "LIMIT_PRICE_GREATER_THAN_UPPER_CIRCUIT",
                context.getString(R.string.limit_price_should_less_equal_to_ucl)
        ).formatArgs(error.value.toString())

        is PricingMode.LimitPriceNotMultipleOfTickSize -> configuredOrDefault(
                "LIMIT_PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE",
                context.getString(R.string.price_should_be_multiple_of_tick_size)
        ).formatArgs(error.value.toString())

        is PricingMode.TriggerPriceNotMultipleOfTickSize -> configuredOrDefault(
                "TRIGGER_PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE",
                context.getString(R.string.price_should_be_multiple_of_tick_size)
        ).formatArgs(error.value.toString())

        is PricingMode.LimitPriceNotBelowUcl -> context.getString(R.string.limit_price_less_than_ucl)
        is PricingMode.LimitPriceNotAboveLcl -> context.getString(R.string.limit_price_should_be_greater_than_lcl)

        is PricingMode.StopLossTriggerBelowLowerCircuit -> lowerCircuitError

        is PricingMode.StopLossTriggerAboveUpperCircuit -> upperCircuitError

        is PricingMode.StopLossTriggerAboveLtp -> sellTriggerLtpError

        is PricingMode.StopLossTriggerBelowLtp -> buyTriggerLtpError


        is PricingMode.LimitPriceBelowLcl -> {
            // Unlike LimitPriceBelowLowerCircuit, this case has no configurable key and inserts no
            // value.
            context.getString(R.string.limit_price_should_greater_equal_lcl)
        }

        is PricingMode.LimitPriceAboveUcl -> {
            // Unlike LimitPriceAboveUpperCircuit, this case has no configurable key and inserts no
            // value.
            context.getString(R.string.limit_price_should_be_less_equal_ucl)
        }

        is PricingMode.StopLossTriggerAboveLimitPrice -> context.getString(R.string.trigger_price_less_trhan_limit_price)

        is PricingMode.StopLossTriggerBelowLimitPrice -> context.getString(R.string.trigger_price_greater_limit_price)

        is PricingMode.StopLossLimitBelowLowerCircuit -> lowerCircuitError

        is PricingMode.StopLossLimitAboveUpperCircuit -> upperCircuitError

        is PricingMode.TakeProfitBelowLcl -> context.getString(R.string.target_price_should_greate_equal_lcl)

        is PricingMode.TakeProfitAboveUcl -> context.getString(R.string.target_price_less_than_equal_ucl)

        is PricingMode.StopLossLimitAboveLtp -> sellTriggerLtpError

        is PricingMode.StopLossLimitBelowLtp -> buyTriggerLtpError

        is PricingMode.TakeProfitNotAboveLtp -> context.getString(R.string.target_price_greater_than_ltp)

        is PricingMode.TakeProfitNotBelowLtp -> context.getString(R.string.target_price_less_than_ltp)

        is PricingMode.StopLossTriggerNotMultipleOfTickSize -> {
            // This reuses the tick-size text of the limit and trigger cases, but without the
            // config lookup or formatArgs, so no value is inserted.
            context.getString(R.string.price_should_be_multiple_of_tick_size)
        }

        is PricingMode.TakeProfitNotMultipleOfTickSize -> {
            // Same shared text as the stop-loss tick-size case, again with no value inserted.
            context.getString(R.string.price_should_be_multiple_of_tick_size)
        }

        else -> ""
    }

    /**
     * Nothing is cached beyond the four fields, so lookupMessage and the remaining resource reads
     * run again on every call.
     */
    override fun format(error: PricingMode): String = messageFor(error)
}
