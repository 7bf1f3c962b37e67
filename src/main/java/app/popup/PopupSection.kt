package app.popup

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2
import theme.ThemeStyleConfig

/**
 * Every field starts as null and stays null when its key is absent.
 */
class PopupSection : SectionField() {
    @c_2("popupType")
    private val popupType: String? = null

    @c_2("popupData")
    private val popupData: PopupData? = null

    @c_2("titleStyle")
    private val titleStyle: ThemeStyleConfig? = null
}
