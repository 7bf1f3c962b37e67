package app.market.dto

import pd.c_2

/**
 * Holds only headerId, a non-null String with no default.
 */
data class HeadersItem(
    @c_2("headerId")
    val headerId: String,
)
