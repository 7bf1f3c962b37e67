/*
 * Gson-mapped background styling for a section: a type, a colour string, and an outline flag that
 * stays false when the JSON omits it.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class BackgroundStyle : Serializable {
    @com.google.gson.annotations.SerializedName("type")
    private var type: String? = null
    @com.google.gson.annotations.SerializedName("backgroundColor")
    private var backgroundColor: String? = null
    @com.google.gson.annotations.SerializedName("showOutlineBorder")
    private var showOutlineBorder: Boolean = false

}
