/*
 * One open-order row, typed SINGLE_LAYER; MultiLayerOrderItem wraps one as its summary.
 */
package app.result.fallback

import app.orders2.OrderLayerType
import app.ui.theme.ColorToken
/**
 * Defaults: empty subtitle, tag and error, enabled true, timestamp and instrumentId zero, the
 * base's none value.
 */
class SingleLayerOrderItem(
    val name: String,
    val title: String,
    val subTitle: String = "",
    val orderStatus: String,
    val time: String,
    val orderStatusColor: ColorToken,
    val orderId: String,
    val route: String,
    val ppRefId: String,
    val tag: String = "",
    val enabled: Boolean = true,
    val errorMessage: String = "",
    timestamp: Long = 0L,
    override val instrumentId: Long = 0L,
) : OpenOrderItem(type = OrderLayerType.SINGLE_LAYER, timestamp = timestamp)
