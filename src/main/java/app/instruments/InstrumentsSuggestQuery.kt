/*
 * Gson-mapped request with a keyword, a result limit and an optional Filter; only keyword has a
 * default.
 */
package app.instruments

import app.filter.Filter

data class InstrumentsSuggestQuery(
    @com.google.gson.annotations.SerializedName("keyword") val keyword: String? = null,
    @com.google.gson.annotations.SerializedName("limit") val limit: Int,
    @com.google.gson.annotations.SerializedName("filter") val filter: Filter?
)
