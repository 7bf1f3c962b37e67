package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName as c_2

class ActionSection : ActionBase() {
    /**
     * Typed as ScreenBase, so a PlatformScreen or JsonScreen instance also fits.
     */
    @c_2("actionData")
    private val actionData: ScreenBase? = null
}
