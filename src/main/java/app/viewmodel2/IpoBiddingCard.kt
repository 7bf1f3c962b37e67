/*
 * Carries the text, colours, dates and subscription figures that one IPO bidding card shows.
 */
package app.viewmodel2

import app.ipo.data.Subscription
import app.ipo.text.IpoTextStyle
import app.ui.theme.ColorToken
/**
 * Only imageUrl, subscriptionColor, subscriptionText and applyButtonEventText must be given; every
 * other field defaults to null.
 */
data class IpoBiddingCard(
    val imageUrl:String,
    val biddingMessage : String? = null,
    val ipoBidDatesMessage : String? = null,
    val durationRemainingMessage:  IpoTextStyle? = null,
    val subscription:  Float? = null,
    val subscriptionColor: ColorToken,
    val subscriptionText: String,
    val bidOpenDate: String? = null,
    val bidCloseDate: String? = null,
    val applyAs: String? = null,
    val biddingStatus: Boolean? = null,
    val subscriptionStatsData: Subscription? = null,
    val applyButtonEventText: String
)
