package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * Not a data class: equality and hashCode go by instance identity, not field values.
 */
class IpoBidListVM(
    val header: String,
    val bids: List<IpoBidDetailsItemVM>,
    val footer: IpoBidFooterVM
)
