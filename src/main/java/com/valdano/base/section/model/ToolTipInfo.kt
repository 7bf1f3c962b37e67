/*
 * Gson-mapped tooltip holding a direction, action text, body text and a nullable Long timer. Each
 * field is private and stays null when the JSON omits it.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class ToolTipInfo : Serializable {
    @com.google.gson.annotations.SerializedName("direction")
    private var direction: String? = null
    @com.google.gson.annotations.SerializedName("actionText")
    private var actionText: String? = null
    @com.google.gson.annotations.SerializedName("timer")
    private var timer: Long? = null
    @com.google.gson.annotations.SerializedName("text")
    private var text: String? = null

}
