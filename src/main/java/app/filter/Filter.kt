package app.filter

import com.google.gson.annotations.SerializedName as c_2

abstract class Filter(`operator`: FilterOperator, @c_2("field") private val field: String?) {
    @c_2("operator")
    val operator: String
    init {
        // Stores the operator's string value rather than the enum itself.
        this.operator = `operator`.value
    }
}
