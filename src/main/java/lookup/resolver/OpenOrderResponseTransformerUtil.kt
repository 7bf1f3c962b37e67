/*
 * Builds the parts of an open-order row from an order: a buy or sell tag with its colors, and
 * label-value description entries for quantity, limit price and trigger price. Labels come from
 * localized strings through the context. Prices are converted from paise to rupees before being
 * turned into text. The regular and trigger resolvers call these helpers and assemble the results.
 */
package lookup.resolver

import android.content.Context
import app.format.AmountFormatter
import app.orderform.PriceType
import app.orderform.TransactionType
import app.orders2.OrderStrings
import app.result.fallback.OpenOrderDescriptionVM as OpenOrderDescription
import app.result.fallback.OpenOrderTagVM as OpenOrderTag
import app.ui.theme.ColorToken
import com.valdano.veldevia.common.util.toTitleCase
import orders2.Order
import orders2.TriggerOrder

class OpenOrderResponseTransformerUtil(
    private val context: Context
) {

    private fun buildBuyAction() = OpenOrderTag(
        context.getString(OrderStrings.buy).uppercase(),
        ColorToken.SPECIAL_BACKGROUND_POSITIVE,
        ColorToken.STATUS_SUCCESS
    )

    private fun buildEmptyAction() = OpenOrderTag(
        "",
        ColorToken.TRANSPARENT,
        ColorToken.TRANSPARENT
    )

    private fun buildSellAction() = OpenOrderTag(
        context.getString(OrderStrings.sell).uppercase(),
        ColorToken.SPECIAL_BACKGROUND_ALERT,
        ColorToken.STATUS_ERROR
    )

    /**
     * Returns null unless the parsed price type is LIMIT, so callers add a limit entry only for
     * limit orders.
     */
    fun createLimitItem(response: Order): OpenOrderDescription? {
        return if (PriceType.parse(response.priceType) == PriceType.LIMIT) {
            OpenOrderDescription(
                context.getString(OrderStrings.limit).toTitleCase(),
                AmountFormatter.paiseToRupees(response.limitPrice).toString()
            )
        } else null
    }

    /**
     * Any transaction type other than BUY or SELL yields a blank tag with transparent colors, so
     * every row still gets a tag.
     */
    fun createActionButton(zennoVioListItemResponse: Order) = when (TransactionType.parse(zennoVioListItemResponse.transactionType)) {
        TransactionType.BUY -> buildBuyAction()
        TransactionType.SELL -> buildSellAction()
        else -> buildEmptyAction()
    }

    fun createQuantityItem(response: Order) =
        OpenOrderDescription(
            "Q",
            response.quantity.toString()
        )

    fun createTriggerItem(response: TriggerOrder) =
        OpenOrderDescription(
            context.getString(OrderStrings.trigger).toTitleCase(),
            AmountFormatter.paiseToRupees(response.triggerPrice.value).toString()
        )

}
