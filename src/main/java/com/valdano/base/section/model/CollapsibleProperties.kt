/*
 * Gson-mapped collapse settings: an icon string, a nullable flag whose null is distinct from
 * false, and expandedByDefault, which stays false (collapsed) unless the JSON sets it.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class CollapsibleProperties : Serializable {
    @com.google.gson.annotations.SerializedName("collapsibleIcon")
    private var collapsibleIcon: String? = null
    @com.google.gson.annotations.SerializedName("iconChangeOnValidations")
    private var iconChangeOnValidations: Boolean? = null
    @com.google.gson.annotations.SerializedName("expandedByDefault")
    private var expandedByDefault: Boolean = false

}
