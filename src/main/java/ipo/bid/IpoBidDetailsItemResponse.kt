/*
 * One IPO bid row: client, lots, price type and price, with an optional id.
 */
package ipo.bid

import app.ipo.details.PriceType

data class IpoBidDetailsItemResponse(
    val clientId: String,
    val lots: Int,
    val priceType: PriceType,
    val bidPrice: Long,
    val enabled: Boolean,
    val id: String? = null,
)
