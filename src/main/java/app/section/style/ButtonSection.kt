package app.section.style

import app.profile2.ActionBase
import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

class ButtonSection : SectionField() {
    @c_2(value = "buttonStyle")
    private val buttonStyle: String? = null

    @c_2(value = "action")
    private val action: ActionBase? = null

    @c_2(value = "enabled")
    val enabled: Boolean? = null
    /**
     * Exact, case-sensitive match on "ROUNDED"; a null or differently cased style gives false.
     */
    val isRounded: Boolean
        get() = "ROUNDED" == buttonStyle
}
