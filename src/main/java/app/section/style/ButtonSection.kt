/*
 * SectionField for a button that takes its style string, action and optional enabled flag from
 * JSON.
 */
package app.section.style

import app.profile2.ActionBase
import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class ButtonSection : SectionField() {
    @SerializedName(value = "buttonStyle")
    private val buttonStyle: String? = null

    @SerializedName(value = "action")
    private val action: ActionBase? = null

    @SerializedName(value = "enabled")
    val enabled: Boolean? = null
    /**
     * True only for the exact string "ROUNDED"; null or "rounded" give false.
     */
    val isRounded: Boolean
        get() = "ROUNDED" == buttonStyle
}
