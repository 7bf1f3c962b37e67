package app.instruments

import app.filter.Filter

/**
 * limit and filter have no default; only keyword may be omitted.
 */
data class InstrumentsSuggestQuery(
    @pd.c_2("keyword") val keyword: String? = null,
    @pd.c_2("limit") val limit: Int,
    @pd.c_2("filter") val filter: Filter?
)
