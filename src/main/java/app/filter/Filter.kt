/*
 * Base filter that Gson serializes as an optional field plus the operator's string form.
 */
package app.filter

import com.google.gson.annotations.SerializedName

abstract class Filter(`operator`: FilterOperator, @SerializedName("field") private val field: String?) {
    @SerializedName("operator")
    val operator: String
    init {
        this.operator = `operator`.value
    }
}
