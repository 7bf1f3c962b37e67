/*
 * Serializable auto-action settings that stay disabled, with a 3000 ms delay, when their keys are
 * missing.
 */
package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AutoAction : Serializable {
    @SerializedName(value = "enabled")
    private val isEnabled = false

    @SerializedName(value = "delayInMs")
    private val delayInMs: Long = 3000
}
