/*
 * Gson-mapped expression node with an optional "atLeast" count.
 */
package com.valdano.base.section.model.rules.expression

import com.google.gson.annotations.SerializedName

/**
 * atLeast stays null when the JSON omits the key.
 */
internal class AtLeastExpression: Expression() {
    @SerializedName("atLeast")
    private var atLeast: Int? = null
}
