package com.valdano.base.section.model.rules.expression

import com.google.gson.annotations.SerializedName as c_2

/**
 * atLeast stays null until a value is assigned, so there is no default threshold.
 */
internal class AtLeastExpression: Expression() {
    @c_2("atLeast")
    private var atLeast: Int? = null
}
