/*
 * Picks text and background colour tokens for an order status. A SUCCESSFUL status gets the
 * positive or primary token, and every other parsed status gets the negative one.
 */
package app.orders.mapping

import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.ui.theme.ColorToken

public class OrderStatusColorMapper : RemoteSourceFactory {

  override fun createPrimary(status: String): ColorToken =
      when (OrderStatusMapper.toOrderStatus(status)) {
        OrderStatus.SUCCESSFUL -> ColorToken.TEXT_POSITIVE
        else -> ColorToken.TEXT_NEGATIVE
      }

  /**
   * Here success uses plain primary text and not the positive tone.
   */
  override fun createSecondary(status: String): ColorToken =
      when (OrderStatusMapper.toOrderStatus(status)) {
        OrderStatus.SUCCESSFUL -> ColorToken.TEXT_PRIMARY
        else -> ColorToken.TEXT_NEGATIVE
      }

  override fun createFallback(status: String): ColorToken =
      when (OrderStatusMapper.toOrderStatus(status)) {
        OrderStatus.SUCCESSFUL -> ColorToken.SPECIAL_BACKGROUND_POSITIVE
        else -> ColorToken.SPECIAL_BACKGROUND_NEGATIVE
      }
}
