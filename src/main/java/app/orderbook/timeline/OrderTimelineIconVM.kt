/*
 * Pairs an icon resource id with the colour token that tints it.
 */
package app.orderbook.timeline

import app.ui.theme.ColorToken
data class OrderTimelineIconVM(
    val iconId: Int,
    val iconColor: ColorToken
)
