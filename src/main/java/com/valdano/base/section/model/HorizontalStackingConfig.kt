/*
 * Gson-mapped stacking setting. Stacking stays disallowed (false) unless the JSON enables it, and
 * the style string is null when absent.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class HorizontalStackingConfig : Serializable {
    @com.google.gson.annotations.SerializedName("horizontalStackingAllowed")
    private var horizontalStackingAllowed: Boolean = false
    @com.google.gson.annotations.SerializedName("stackingStyle")
    private var stackingStyle: String? = null

}
