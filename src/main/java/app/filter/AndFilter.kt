package app.filter

import pd.c_2

/**
 * Always passes AND and a null field to the base; only nested filters may carry fields.
 */
class AndFilter(
    @c_2("filters")
    private val filters: List<Filter>,
) : Filter(operator = FilterOperator.AND, field = null)
