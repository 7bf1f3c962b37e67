/*
 * Bid list display: a header string, stats table rows and a footer.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import ipo.model.StatsTable

class IpoBidListVM(
    val header: String,
    val bids: List<StatsTable>,
    val footer: IpoBidFooterVM
)
