/*
 * Holds the settings of a document upload section, filled by Gson from JSON into private nullable
 * fields whose names come from each @SerializedName key. The class extends SectionField. Only the
 * delete text can be read from outside, through its getter, so the other fields are not reachable
 * from code outside this class.
 */
package app.documentupload

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class DocumentUploadConfig : SectionField() {

    @SerializedName("documents")
    private var documents: ArrayList<Any>? = null

    @SerializedName("allowBlurDetection")
    private var allowBlurDetection: Boolean? = null

    @SerializedName("allowImageCrop")
    private var allowImageCrop: Boolean? = null

    @SerializedName("compressionRatio")
    private var compressionRatio: Long? = null

    @SerializedName("uploadUrl")
    private var uploadUrl: String? = null

    @SerializedName("deleteUrl")
    private var deleteUrl: String? = null

    @SerializedName("componentKitVersion")
    private var componentKitVersion: Long? = null

    @SerializedName("actionText")
    private var actionText: String? = null

    @SerializedName("actionDescription")
    private var actionDescription: String? = null

    @SerializedName("imageUrl")
    private var imageUrl: String? = null

    @SerializedName("seenEventEnabled")
    private var seenEventEnabled: Boolean? = null

    @SerializedName("deleteText")
    private var deleteText: String? = null

    /**
     * Get delete text
     */
    fun getDeleteText(): String? {
        // Returns null when the parsed JSON had no deleteText key, because the field's initial
        // value is null.
        return deleteText
    }
}
