/*
 * SectionField subtype with a nullable progress, max, indeterminate flag and description. Every
 * field is null when missing, so no default range is assumed here.
 */
package com.valdano.base.section.model

public class ProgressSection : SectionField() {
    @com.google.gson.annotations.SerializedName("progress")
    private var progress: Int? = null
    @com.google.gson.annotations.SerializedName("indeterminate")
    private var indeterminate: Boolean? = null
    @com.google.gson.annotations.SerializedName("max")
    private var max: Int? = null
    @com.google.gson.annotations.SerializedName("description")
    private var description: String? = null

}
