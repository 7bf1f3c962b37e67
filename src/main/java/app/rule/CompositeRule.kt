/*
 * Base for rules that combine child rules read from "children".
 */
package app.rule

import com.google.gson.annotations.SerializedName

abstract class CompositeRule(
    type: String,
    @SerializedName("children")
    val children: List<Rule>, defaultResult: Boolean
) : Rule(type, defaultResult)
