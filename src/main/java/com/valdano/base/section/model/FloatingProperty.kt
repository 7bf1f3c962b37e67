/*
 * Gson-mapped floating placement. Orientation and position fall back to "HORIZONTAL" and
 * "BOTTOM_RIGHT" when the JSON omits them, and type falls back to null.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class FloatingProperty : Serializable {
    @com.google.gson.annotations.SerializedName("type")
    private var type: String? = null
    @com.google.gson.annotations.SerializedName("orientation")
    private var orientation: String = "HORIZONTAL"
    @com.google.gson.annotations.SerializedName("position")
    private var position: String = "BOTTOM_RIGHT"

}
