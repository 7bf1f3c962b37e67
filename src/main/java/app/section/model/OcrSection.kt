/*
 * Gson model of an action that holds an OCR URL and an optional submitLoader section item.
 */
package app.section.model

import app.profile2.ActionBase
import com.valdano.base.section.model.AbstractSectionItem
import com.google.gson.annotations.SerializedName

class OcrSection : ActionBase() {
    @SerializedName(value = "ocrUrl")
    private val ocrUrl: String? = null

    @SerializedName("submitLoader")
    private val submitLoader: AbstractSectionItem? = null
}
