/*
 * Gson-mapped position setting that stays "BOTTOM" when the JSON omits the key.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class AlignmentConfig : Serializable {
    @com.google.gson.annotations.SerializedName("position")
    private var position: String = "BOTTOM"

}
