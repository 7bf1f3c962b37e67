package app.filter

import com.google.gson.annotations.SerializedName as c_2

/**
 * Always passes AND and a null field to the base; only nested filters may carry fields.
 */
class AndFilter(
    @c_2("filters")
    private val filters: List<Filter>,
) : Filter(operator = FilterOperator.AND, field = null)
