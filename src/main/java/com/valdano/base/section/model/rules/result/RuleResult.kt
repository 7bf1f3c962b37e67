/*
 * Serializable rule outcome that pairs an "operationType" string with a "selectedValue" of any
 * JSON type.
 */
package com.valdano.base.section.model.rules.result

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RuleResult : Serializable {
    @SerializedName("operationType")
    private var operationType: String? = null

    @SerializedName("selectedValue")
    private var selectedValue: Any? = null
}
