/*
 * Defines the portfolio tabs with their display labels and turns text into a tab by matching
 * labels, not constant names, falling back to UNKNOWN when nothing matches.
 */
package com.valdano.veldevia.portfolio.home.viewmodel

enum class PortfolioTab(val label: String, val enabled: Boolean = true) {
    HOLDINGS("Holdings"),
    POSITION("Positions"),
    ORDERS("Orders"),
    FUNDS("Funds"),
    UNKNOWN("", false);

    companion object {
        fun fromValue(value: String, ignoreCase: Boolean): PortfolioTab {
            values().forEach {
                if (value.equals(it.label, ignoreCase = ignoreCase)) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
