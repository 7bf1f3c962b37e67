/*
 * Matches one named field against a single string value, using EQUALS.
 */
package app.filter

import com.google.gson.annotations.SerializedName

class EqualsFilter(
    field: String,
    @SerializedName("value")
    private val value: String,
) : Filter(operator = FilterOperator.EQUALS, field = field)
