/*
 * One open order's display data: tag styling, description rows, mapped status with colour, and
 * route, orderId, ppRefId.
 */
package app.result.fallback

import app.ui.theme.ColorToken
data class OpenOrderVM(
    val tag: String,
    val tagBackgroundColor: ColorToken,
    val tagTextColor: ColorToken,
    val description: List<OpenOrderDescriptionVM>,
    val mappedOrderStatus: String,
    val mappedOrderStatusColor: ColorToken,
    val route: String,
    val orderId: String,
    val ppRefId: String
)
