package app.mapper

import app.marketdepth.LastTradedPrice

/**
 * A last traded price in rupees, with the previous close it is compared against.
 */
data class LtpSnapshot(val lastTradedPrice: Float, val previousClose: Float)

/** Prices arrive in paise: 12345 becomes 123.45. */
internal fun LastTradedPrice.toSnapshot() = LtpSnapshot(lastTradedPrice = price / 100f, previousClose = prevClose / 100f)
