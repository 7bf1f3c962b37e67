/*
 * Gson model of an image capture action: separate upload and submit URLs, a requested resolution
 * and capture mode, capture, re-capture and submit buttons, a note, a submitLoader header, and
 * failure texts kept apart for the upload step and the submit step. Only the three buttons and the
 * note are public; every other field is private.
 */
package app.section.model

import app.profile2.ActionBase
import app.section.detail.ButtonDetail
import app.section.detail.IconLabel
import app.section.detail.UiSize
import com.valdano.base.section.model.SectionHeader
import com.google.gson.annotations.SerializedName

/**
 * Defines ImageCaptureSection class
 */
class ImageCaptureSection : ActionBase() {
    @SerializedName(value = "uploadUrl")
    private val uploadUrl: String? = null

    @SerializedName(value = "submitUrl")
    private val submitUrl: String? = null

    @SerializedName(value = "imageResolution")
    private val imageResolution: UiSize? = null

    /**
     * A free string, not checked against any set of modes here.
     */
    @SerializedName(value = "captureMode")
    private val captureMode: String? = null

    @SerializedName(value = "captureButton")
    val captureButton: ButtonDetail? = null

    @SerializedName(value = "reCaptureButton")
    val reCaptureButton: ButtonDetail? = null

    @SerializedName(value = "submitButton")
    val submitButton: ButtonDetail? = null

    @SerializedName(value = "note")
    val note: IconLabel? = null

    /**
     * Typed SectionHeader here, while OcrSection and WebViewSection read the same submitLoader key
     * as AbstractSectionItem.
     */
    @SerializedName("submitLoader")
    private val submitLoader: SectionHeader? = null

    /**
     * Upload and submit each have their own failure text, matching the two URLs above.
     */
    @SerializedName("uploadFailureText")
    private val uploadFailureText: String? = null

    @SerializedName("submitFailureText")
    private val submitFailureText: String? = null
}
