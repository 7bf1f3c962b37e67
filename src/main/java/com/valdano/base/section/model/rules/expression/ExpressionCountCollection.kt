/*
 * Expression node that pairs a "count" with a nested list of child expressions, both read by Gson.
 */
package com.valdano.base.section.model.rules.expression

import com.google.gson.annotations.SerializedName

internal class ExpressionCountCollection: Expression() {
    @SerializedName("count")
    private var count: Int? = null

    /**
     * The initializer leaves an empty list when the key is absent and the no-arg constructor runs.
     */
    @SerializedName("expressions")
    private var expressions: List<Expression> = mutableListOf()
}
