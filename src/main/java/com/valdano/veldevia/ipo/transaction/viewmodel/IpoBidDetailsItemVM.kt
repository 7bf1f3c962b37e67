/*
 * Display data for one bid entry: client id, switch, bid-price and enabled flags, a title,
 * price-type, bid-price and lot details, and a nullable id.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoBidDetailsItemVM(
    val clientId: String,
    val showSwitch: Boolean,
    val showBidPrice: Boolean,
    val enabled: Boolean,
    val title: String,
    val priceTypeInfo: IpoPriceTypeInfoVM,
    val bidPriceInfo: BidSummary,
    val lotInfo: IpoCategoryOption,
    val id: String?,
)
