package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * The last row of the bid details sheet: its label and the amount payable.
 */
data class IpoBidFooterVM(
    val title: String,
    val amount: String
)
