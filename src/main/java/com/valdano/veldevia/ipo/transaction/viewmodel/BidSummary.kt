/*
 * Immutable holder for a bid's price text, footer text and an optional caption.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

class BidSummary(
    val bidPrice: String,
    val footer: String,
    val caption: String?
)
