package com.valdano.base.section.model.rules.expression

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a count and a list of nested expressions; count is null until set and the list starts
 * empty.
 */
internal class ExpressionCountCollection: Expression() {
    @c_2("count")
    private var count: Int? = null

    @c_2("expressions")
    private var expressions: List<Expression> = mutableListOf()
}
