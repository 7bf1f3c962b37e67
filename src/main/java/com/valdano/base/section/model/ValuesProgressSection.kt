/*
 * SectionField subtype with an untyped, nullable values list and a currentProgress kept as a
 * string.
 */
package com.valdano.base.section.model

public class ValuesProgressSection : SectionField() {
    @com.google.gson.annotations.SerializedName("values")
    private var values: MutableList<Any>? = null
    @com.google.gson.annotations.SerializedName("currentProgress")
    private var currentProgress: String? = null

}
