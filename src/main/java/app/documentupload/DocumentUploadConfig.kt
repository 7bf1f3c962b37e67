package app.documentupload

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and starts as null. Of these fields, only deleteText has an accessor in
 * this class.
 */
class DocumentUploadConfig : SectionField() {

    @c_2("documents")
    private var documents: ArrayList<Any>? = null

    @c_2("allowBlurDetection")
    private var allowBlurDetection: Boolean? = null

    @c_2("allowImageCrop")
    private var allowImageCrop: Boolean? = null

    @c_2("compressionRatio")
    private var compressionRatio: Long? = null

    @c_2("uploadUrl")
    private var uploadUrl: String? = null

    @c_2("deleteUrl")
    private var deleteUrl: String? = null

    @c_2("componentKitVersion")
    private var componentKitVersion: Long? = null

    @c_2("actionText")
    private var actionText: String? = null

    @c_2("actionDescription")
    private var actionDescription: String? = null

    @c_2("imageUrl")
    private var imageUrl: String? = null

    @c_2("seenEventEnabled")
    private var seenEventEnabled: Boolean? = null

    @c_2("deleteText")
    private var deleteText: String? = null

    /**
     * Get delete text
     */
    fun getDeleteText(): String? {
        // Null unless a value was assigned.
        return deleteText
    }
}
