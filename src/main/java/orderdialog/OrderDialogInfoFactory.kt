/*
 * Maps each OrderDialogType case to a DialogInfo whose strings are read from the Context's
 * resources. The when is exhaustive over the sealed type, so a new case there needs a new branch
 * here. Parameterized cases format their values into the body string, and object cases pass the
 * incoming type through unchanged.
 */
package orderdialog

import android.content.Context
import app.common.ui.R
import app.ui.util.toUpperCaseDefault
import com.valdano.veldevia.common.util.toTitleCase
import java.util.Locale

/**
 * The context is kept for the life of the factory and is used only to look up strings.
 */
class OrderDialogInfoFactory(private val context: Context) {

    /**
     * Each call builds a new DialogInfo, and strings are resolved at call time. The three
     * parameterized branches put a newly built type instance into the result rather than the
     * argument. For the two data classes this copy is equal to the input, but IntradayNotAllowed
     * is a plain class, so its copy is not equal to the argument.
     */
    fun createDialogInfo(ordersDialogType: OrderDialogType): OrderDialogInfo =
        when (ordersDialogType) {
            // The intraday-allowed, delivery-not-allowed and delivery-restricted dialogs share the
            // same pair of buttons, proceed as primary and cancel as secondary.
            OrderDialogType.IntradayAllowed ->
                DialogInfo(
                    title = context.getString(R.string.not_allowed_intraday_title),
                    body = context.getString(R.string.not_allowed_in_intraday_body),
                    primaryText = context.getString(R.string.proceed),
                    secondaryText = context.getString(R.string.cancel),
                    type = ordersDialogType
                )

            OrderDialogType.DeliveryNotAllowed ->
                DialogInfo(
                    title = context.getString(R.string.delivery_not_allowed_title),
                    body = context.getString(R.string.delivery_not_allowed_body),
                    primaryText = context.getString(R.string.proceed),
                    secondaryText = context.getString(R.string.cancel),
                    type = ordersDialogType
                )

            // In the NotEnoughMoney branch below, both button labels are uppercased, with the
            // cancel label using Locale.ROOT. additionalMoney goes into the body as a string that
            // is already formatted.
            OrderDialogType.DeliveryRestricted ->
                DialogInfo(
                    title = context.getString(R.string.delivery_restricted_title),
                    body = context.getString(R.string.delivery_restricted_body),
                    primaryText = context.getString(R.string.proceed),
                    secondaryText = context.getString(R.string.cancel),
                    type = ordersDialogType
                )

            is OrderDialogType.NotEnoughMoney ->
                DialogInfo(
                    title = context.getString(R.string.add_funds),
                    body = context.getString(R.string.not_enough_money_body, ordersDialogType.additionalMoney),
                    primaryText = context.getString(R.string.add_funds).toUpperCaseDefault(),
                    secondaryText = context.getString(R.string.cancel).uppercase(Locale.ROOT),
                    type = OrderDialogType.NotEnoughMoney(ordersDialogType.additionalMoney)
                )

            is OrderDialogType.IntradayNotAllowed ->
                DialogInfo(
                    title = context.getString(R.string.intraday_not_allowed),
                    body = context.getString(R.string.intraday_not_allowed_body, ordersDialogType.scripName),
                    primaryText = context.getString(R.string.got_it),
                    type = OrderDialogType.IntradayNotAllowed(ordersDialogType.scripName)
                )

            // Margin failure sets only a retry primary button and leaves secondaryText null. The
            // surveillance branch below lowercases the place-order label before title-casing it,
            // so the result does not depend on how the resource itself is cased.
            OrderDialogType.MarginFailed ->
                DialogInfo(
                    title = context.getString(R.string.failed_margin),
                    body = context.getString(R.string.failed_to_fetch_margin),
                    primaryText = context.getString(R.string.try_again),
                    type = ordersDialogType
                )

            is OrderDialogType.InstrumentUnderSurveillance ->
                DialogInfo(
                    title = context.getString(R.string.instrument_under_surveillance),
                    body = context.getString(
                        R.string.instrument_under_surveillance_body,
                        ordersDialogType.instrumentName,
                        ordersDialogType.surveillanceIndicator
                    ),
                    primaryText = context.getString(R.string.place_order).lowercase(Locale.ROOT).toTitleCase(),
                    secondaryText = context.getString(R.string.cancel),
                    type = OrderDialogType.InstrumentUnderSurveillance(
                        ordersDialogType.instrumentName,
                        ordersDialogType.surveillanceIndicator
                    )
                )
        }
}
