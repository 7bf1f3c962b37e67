/*
 * Bundles a price-type picker's texts, option items and bid id with a callback that receives the
 * chosen PriceType.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ipo.details.PriceType

data class IpoPriceTypeSelectionVM(
    val header: String,
    val description: String,
    val itemVms: List<IpoPriceTypeSelectionItemVM>,
    val clientBidId: String,
    val onClick: (PriceType) -> Unit
) {
    companion object {
        /**
         * Placeholder with blank texts, no items, and a click handler that does nothing.
         */
        val EMPTY = IpoPriceTypeSelectionVM(
            header = "",
            description = "",
            itemVms = emptyList(),
            clientBidId = "",
            onClick = {}
        )
    }
}
