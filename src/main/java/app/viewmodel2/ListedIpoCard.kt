/*
 * Describes one listed IPO and, through Kotlin interface delegation, forwards every
 * ResizableLayout member to priceInfo.
 */
package app.viewmodel2

import app.layout2.ResizableLayout
import app.layout2.ScripPriceState

/**
 * Each instance gets a new ScripPriceState by default, while copy() keeps the same delegate unless
 * another is passed.
 */
data class ListedIpoCard(
    val ppRefId: String,
    val instrumentId: String,
    val scripName: String,
    val listingDate: Long,
    val issuePrice: Float,
    val totalSubscription: Float,
    val listedPrice: Float? = null,
    val listingGains: PercentChange? = null,
    val currentGains: PercentChange? = null,
    val boltId: Long,
    val priceInfo: ResizableLayout = ScripPriceState()
): ResizableLayout by priceInfo
