/*
 * Pairs a price type with whether it is enabled and its error text.
 */
package app.ipo.bidding

import app.ipo.details.PriceType

data class PriceTypeAvailability(val priceType: PriceType, val enabled: Boolean, val error: String)
