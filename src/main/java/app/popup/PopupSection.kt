/*
 * Extends SectionField with a popup type string, its PopupData and a title style, each filled by
 * Gson from the named JSON key and null when that key is absent.
 */
package app.popup

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName
import theme.ThemeStyleConfig

class PopupSection : SectionField() {
    @SerializedName("popupType")
    private val popupType: String? = null

    @SerializedName("popupData")
    private val popupData: PopupData? = null

    @SerializedName("titleStyle")
    private val titleStyle: ThemeStyleConfig? = null
}
