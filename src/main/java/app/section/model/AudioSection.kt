/*
 * Gson model of an action that carries one optional audio URL.
 */
package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName

class AudioSection : ActionBase() {
    @SerializedName(value = "audioUrl")
    private val audioUrl: String? = null
}
