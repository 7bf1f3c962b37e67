/*
 * Gson-mapped, Serializable action entry holding a type, an image URL, an optional tooltip and an
 * ActionBase. Every field is private and stays null when its key is absent from the JSON.
 */
package com.valdano.base.section.model

import app.profile2.ActionBase
import java.io.Serializable

public class ActionInfo : Serializable {
    @com.google.gson.annotations.SerializedName("type")
    private var type: String? = null
    @com.google.gson.annotations.SerializedName("imageUrl")
    private var imageUrl: String? = null
    @com.google.gson.annotations.SerializedName("toolTipInfo")
    private var toolTipInfo: ToolTipInfo? = null
    @com.google.gson.annotations.SerializedName("action")
    private var action: ActionBase? = null

}
