/*
 * Describes one open order shown under a position, with a coloured tag, description lines, a
 * mapped status with its colour, and the route, order id and ppRefId.
 */
package portfolio.positions

import app.ui.theme.ColorToken
import app.result.fallback.OpenOrderDescriptionVM as PriceOrderQtyDescriptionViewModel
data class PortfolioListOrderVM(
    val tag: String,
    val tagBackgroundColor: ColorToken,
    val tagTextColor: ColorToken,
    val description: List<PriceOrderQtyDescriptionViewModel>,
    val mappedOrderStatus: String,
    val mappedOrderStatusColor: ColorToken,
    val route: String,
    val orderId: String,
    val ppRefId: String
) {
}
