/*
 * Gson model of an action whose optional actionData is a nested ScreenBase.
 */
package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName

class ActionSection : ActionBase() {
    @SerializedName("actionData")
    private val actionData: ScreenBase? = null
}
