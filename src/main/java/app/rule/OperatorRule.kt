/*
 * Base for rules carrying an operator string read from "operator".
 */
package app.rule

import com.google.gson.annotations.SerializedName

abstract class OperatorRule(
    type: String,
    @SerializedName("operator")
    val operator: String, defaultResult: Boolean
) : Rule(type, defaultResult)
