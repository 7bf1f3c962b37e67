/*
 * Lists bid entries to show, with a disclaimer flag defaulting to true.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoBidDetailsVM(
    val bids: List<IpoBidDetailsItemVM>,
    val showDisclaimer: Boolean = true
)
