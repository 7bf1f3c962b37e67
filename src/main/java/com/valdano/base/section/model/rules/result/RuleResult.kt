package com.valdano.base.section.model.rules.result

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Implements Serializable, so instances can go through Java serialization; both fields start null.
 */
class RuleResult : Serializable {
    @c_2("operationType")
    private var operationType: String? = null

    @c_2("selectedValue")
    private var selectedValue: Any? = null
}
