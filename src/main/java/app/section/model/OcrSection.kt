package app.section.model

import app.profile2.ActionBase
import com.valdano.base.section.model.AbstractSectionItem
import com.google.gson.annotations.SerializedName as c_2

class OcrSection : ActionBase() {
    @c_2(value = "ocrUrl")
    private val ocrUrl: String? = null

    /**
     * A general AbstractSectionItem, unlike the SectionHeader loader in ImageCaptureSection.
     */
    @c_2("submitLoader")
    private val submitLoader: AbstractSectionItem? = null
}
