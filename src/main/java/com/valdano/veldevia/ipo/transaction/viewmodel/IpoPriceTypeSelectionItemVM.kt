/*
 * Holds the display state for one selectable price-type option, with optional error text.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ipo.details.PriceType

data class IpoPriceTypeSelectionItemVM(
    val selected: Boolean,
    val title: String,
    val subTitle: String,
    val enabled: Boolean,
    val priceType: PriceType,
    val error: String?
)
