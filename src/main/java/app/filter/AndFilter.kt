/*
 * Combines several filters under the AND operator, with no field set.
 */
package app.filter

import com.google.gson.annotations.SerializedName

class AndFilter(
    @SerializedName("filters")
    private val filters: List<Filter>,
) : Filter(operator = FilterOperator.AND, field = null)
