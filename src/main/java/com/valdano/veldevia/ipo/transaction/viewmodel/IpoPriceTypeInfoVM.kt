/*
 * Price-type description text and a flag for whether it is highlighted.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

class IpoPriceTypeInfoVM(
    val description: String,
    val highlighted: Boolean
)
