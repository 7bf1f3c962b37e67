/*
 * Gson-mapped style options for a section, each read from an upper-case JSON key into its own
 * model: background styling, horizontal stacking, alignment, floating placement and two collapse
 * variants. Only the collapse settings have getters.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class SectionStyleConfig : Serializable {
    @com.google.gson.annotations.SerializedName("STYLING_PROPERTY")
    private var stylingProperty: BackgroundStyle? = null

    @com.google.gson.annotations.SerializedName("HORIZONTAL_STACKING")
    private var horizontalStacking: HorizontalStackingConfig? = null

    @com.google.gson.annotations.SerializedName("ALIGNMENT")
    private var alignment: AlignmentConfig? = null

    @com.google.gson.annotations.SerializedName("COLLAPSIBLE")
    private var collapsible: CollapsibleProperties? = null

    @com.google.gson.annotations.SerializedName("FLOATING")
    private var floating: FloatingProperty? = null

    @com.google.gson.annotations.SerializedName("COLLAPSIBLE_V2")
    private var collapsibleV2: CollapsibleProperties? = null

    // the V2 configuration takes precedence over the older one
    fun getCollapsibleConfig(): CollapsibleProperties? {
        // COLLAPSIBLE is used only when COLLAPSIBLE_V2 is absent or null. When both are present,
        // the V2 object is returned whole and the fields of the two are never merged.
        return collapsibleV2 ?: collapsible
    }

    fun getCollapsibleV2(): CollapsibleProperties? {
        return collapsibleV2
    }

}
