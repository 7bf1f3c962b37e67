/*
 * Turns order status, product and transaction strings into text for the user: a localized
 * rejection message, a status title, screen labels, and a post-trade message with optional funds
 * FAQ tags. Each method parses its raw strings into the status, product and transaction types,
 * then picks a string resource from the result. Cases that match nothing fall back to an empty
 * string.
 */
package app.orders.mapping

import android.content.Context
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.layout2.MessageWithFaq
import app.order.error.OrderErrorLocalizer
import app.orderform.OrderStatus as FormOrderStatus
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orders.R
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.ui.util.empty
import orders2.Order

public class OrderDisplayMapper(
    private val context: Context,
    private val zennoVioRejectionMessageProvider: OrderErrorLocalizer
) : ResourceProvider {

  override fun getKeyFor(item: Order): String {
    val status = FormOrderStatus.parse(item.orderStatus)
    return if (status == FormOrderStatus.REJECTED) {
      // let runs even when the code is null, so every rejected order reaches the localizer, with
      // an empty default message when there is no code.
      item.rejectionInfo?.code.let {
        zennoVioRejectionMessageProvider.localizeMessage(
            defaultMessage = it.orEmpty(), rejectionInfo = item.rejectionInfo)
      }
    } else ""
  }

  override fun normalizeKey(status: String): String {
    val orderStatus = OrderStatusMapper.toOrderStatus(status)

    // Only these four statuses get a title, and any other parsed status gives an empty string.
    return when (orderStatus) {
      OrderStatus.SUCCESSFUL -> context.getString(R.string.order_successful)
      OrderStatus.CANCELLED -> context.getString(R.string.order_cancelled)
      OrderStatus.REJECTED -> context.getString(R.string.order_rejected)
      OrderStatus.FAILED -> context.getString(R.string.order_failed)
      else -> ""
    }
  }

  /**
   * Reads from the context argument, not from the constructor's context.
   */
  override fun getDefaultLabel(context: Context): String =
      context.getString(R.string.order_timeline)

  override fun getFallbackLabel(context: Context): String =
      context.getString(R.string.order_details)

  override fun buildKey(status:String, transactionType: String, productType: String): MessageWithFaq {
    val orderStatus = OrderStatusMapper.toOrderStatus(status)
    val transaction = TransactionType.parse(transactionType)
    val product = ProductType.parse(productType)

    // The funds FAQ is only attached to successful delivery sell orders
    val shouldShowFaq =
        orderStatus == OrderStatus.SUCCESSFUL &&
            product == ProductType.Delivery &&
            transaction == TransactionType.SELL

    // The message is non-empty only for successful Delivery orders that are BUY or SELL.
    val faqMessage =
        when (orderStatus) {
          OrderStatus.SUCCESSFUL ->
              when (product) {
                ProductType.Delivery ->
                    when (transaction) {
                      TransactionType.BUY -> context.getString(R.string.delivery_buy_success_message)
                      TransactionType.SELL -> context.getString(R.string.delivery_sell_success_message)

                      else -> String.empty()
                    }

                else -> String.empty()
              }

          else -> String.empty()
        }

    val fundsCategory = FundsCategory.FUNDS
    val analyticsTransactionType = AnalyticsTransactionType.EPI

    // The tags are narrower than the message. A successful Delivery BUY returns its success
    // message with a null pageTag and pageCategory. A successful Delivery SELL gets its message,
    // the EPI tag and the FUNDS category.
    return MessageWithFaq(
        message = faqMessage,
        pageTag = if (shouldShowFaq) analyticsTransactionType else null,
        pageCategory = if (shouldShowFaq) fundsCategory else null)
  }
}
