package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * The bid screen's header: the logo URL, its name, and the price band and lot size line.
 */
data class IpoHeaderVM(
    val logo: String,
    val title: String,
    val subtitle: String
) {
    companion object {
        val EMPTY = IpoHeaderVM(logo = "", title = "", subtitle = "")
    }
}
