package app.section.model

import app.profile2.ActionBase
import app.section.detail.ButtonDetail
import app.section.detail.IconLabel
import app.section.detail.UiSize
import com.valdano.base.section.model.SectionHeader
import com.google.gson.annotations.SerializedName as c_2

/**
 * Defines ImageCaptureSection class
 */
class ImageCaptureSection : ActionBase() {
    /**
     * Upload and submit use separate URLs, each with its own failure text below.
     */
    @c_2(value = "uploadUrl")
    private val uploadUrl: String? = null

    @c_2(value = "submitUrl")
    private val submitUrl: String? = null

    @c_2(value = "imageResolution")
    private val imageResolution: UiSize? = null

    @c_2(value = "captureMode")
    private val captureMode: String? = null

    @c_2(value = "captureButton")
    val captureButton: ButtonDetail? = null

    @c_2(value = "reCaptureButton")
    val reCaptureButton: ButtonDetail? = null

    @c_2(value = "submitButton")
    val submitButton: ButtonDetail? = null

    @c_2(value = "note")
    val note: IconLabel? = null

    /**
     * Typed as SectionHeader here, unlike the AbstractSectionItem loader in WebViewSection and
     * OcrSection.
     */
    @c_2("submitLoader")
    private val submitLoader: SectionHeader? = null

    @c_2("uploadFailureText")
    private val uploadFailureText: String? = null

    @c_2("submitFailureText")
    private val submitFailureText: String? = null
}
