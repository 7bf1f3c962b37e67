/*
 * SectionField subtype with SectionValue lists for values and defaults. These start empty, so a
 * missing key leaves an empty list, although an explicit JSON null still writes null because Gson
 * bypasses Kotlin null checks.
 */
package com.valdano.base.section.model

public class MultiValueSection : SectionField() {
    @com.google.gson.annotations.SerializedName("values")
    private var values: MutableList<SectionValue> = ArrayList()
    @com.google.gson.annotations.SerializedName("highlights")
    private var highlights: MutableList<Any>? = ArrayList()
    @com.google.gson.annotations.SerializedName("description")
    private var description: String? = null
    @com.google.gson.annotations.SerializedName("defaultValue")
    private var defaultValue: MutableList<SectionValue> = ArrayList()

}
