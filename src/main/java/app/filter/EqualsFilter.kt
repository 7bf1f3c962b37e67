package app.filter

import com.google.gson.annotations.SerializedName as c_2

/**
 * The field is non-null here, unlike AndFilter, which passes null.
 */
class EqualsFilter(
    field: String,
    @c_2("value")
    private val value: String,
) : Filter(operator = FilterOperator.EQUALS, field = field)
