/*
 * Builds the label and value rows of an order details screen from an order. Each row pairs a
 * string resource label, read through the constructor's Context, with a value taken from the order
 * and turned into text, and some rows are bold. Load methods return one row each. The save and
 * remove methods take a mutable list owned by the caller and append at most one row to it,
 * sometimes only when the order meets a condition. Limit and trigger prices go through
 * paiseToRupees, while average price goes through formatAmountFloat.
 */
package app.orders.mapping

import android.content.Context
import app.format.AmountFormatter
import app.orderform.PriceType
import app.orderform.ProductType
import app.orderform.getOrderTypeName
import app.orderform.toOrderType
import app.orders.R
import orderbook.StyledText
import orderbook.TextPair
import com.valdano.veldevia.common.util.toTitleCase
import orders2.Order
import orders2.TriggerOrder

class OrderDetailsRowFactory(private val context: Context) : ScreenRepository {

  override fun loadHistory(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.order_quantity)),
          value = StyledText((order.quantity).toString()))

  /**
   * The limit flag comes from parsing the order's own priceType. The name is resolved with the
   * context argument, which shadows the constructor's context in this method.
   */
  override fun loadWithContext(order: Order, priceType: String, context: Context): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.order)),
          value =
              StyledText(
                  text =
                      order.orderType.toOrderType(
                              PriceType.parse(order.priceType) == PriceType.LIMIT)
                          .getOrderTypeName(context)))

  override fun saveAllWithKey(
      priceType: String,
      rows: MutableList<TextPair>,
      order: Order
  ) {
    // Only a LIMIT price type adds a row, and any other value leaves the list unchanged. The price
    // shown is read from the order.
    if (PriceType.parse(priceType) == PriceType.LIMIT) {
      rows.add(limitPriceRow(order))
    }
  }

  override fun loadPreview(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.exchange)),
          value = StyledText(order.instrumentDetails.exchange))

  override fun loadSettings(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.executed_price), bold = true),
          value =
              StyledText(AmountFormatter.formatAmountFloat(order.averagePrice), bold = true))

  /**
   * Shows the parsed enum constant's name, so a Delivery product shows as Delivery and not as a
   * string resource.
   */
  override fun loadAccount(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.type)),
          value = StyledText(ProductType.parse(order.productType).name))

  override fun loadByKey(triggerPrice: String): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.stop_loss_trigger_price)),
          value = StyledText(triggerPrice))

  override fun loadStatus(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.executed_quantity)),
          value = StyledText(order.filledQuantity.toString()))

  /**
   * The executed amount is the average price times the filled quantity, worked out before
   * formatting; 2.5 and 4 give 10.0.
   */
  override fun loadSummary(order: Order): TextPair =
      TextPair(
          key =
              StyledText(
                  text = context.getString(R.string.executed_amount), bold = true),
          value =
              StyledText(
                  text =
                      AmountFormatter.formatAmountFloat(
                          order.averagePrice * order.filledQuantity),
                  bold = true))

  override fun loadDetails(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.scrip)),
          value = StyledText(text = order.instrumentDetails.name, bold = true))

  override fun loadProfile(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.validity)),
          value = StyledText(order.validity))

  override fun loadConfig(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.action)),
          value = StyledText(text = order.transactionType))

  override fun loadByName(takeProfitPrice: String): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.take_profit_price)),
          value = StyledText(takeProfitPrice))

  fun limitPriceRow(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.limit_price)),
          value = StyledText(AmountFormatter.paiseToRupees(order.limitPrice).toString()))

  /**
   * Appends the trigger price row on every call, so the order has to be a TriggerOrder.
   */
  override fun saveAll(priceType: String,  rows: MutableList<TextPair>, order: Order) {
    rows.add(triggerPriceFieldRow(order))
  }

  override fun loadCatalog(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.internal_order_id)),
          value = StyledText(text = order.orderId))

  override fun saveList(order: Order, rows: MutableList<TextPair>) {
    // A zero or negative disclosed quantity adds nothing. The label is title-cased before use.
    if (order.disclosedQuantity > 0)
        rows.add(
            TextPair(
                key = StyledText(context.getString(R.string.disclosed_quantity).toTitleCase()),
                value = StyledText(order.disclosedQuantity.toString())))
  }

  override fun removeList(order: Order, rows: MutableList<TextPair>) {
    // The row is appended only when exchangeOrderId is non-null.
    if (order.exchangeOrderId != null)
        rows.add(
            TextPair(
                key = StyledText(context.getString(R.string.exchange_order_id)),
                value = StyledText(order.exchangeOrderId.toString())))
  }

  /**
   * The cast throws ClassCastException for any order that is not a TriggerOrder.
   */
  fun triggerPriceFieldRow(order: Order): TextPair =
      TextPair(
          key = StyledText(context.getString(R.string.trigger_price_field)),
          value =
              StyledText(
                  AmountFormatter.paiseToRupees((order as TriggerOrder).triggerPrice.value).toString()))
}
