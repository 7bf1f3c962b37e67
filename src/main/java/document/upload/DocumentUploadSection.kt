/*
 * Gson-mapped settings for a document upload section, extending SectionField. Every field is
 * private, takes its JSON key from @SerializedName and has no accessor here, so values arrive only
 * through deserialization. Because every field has a default, the class has a no-argument
 * constructor, and those defaults stay in place for keys the JSON omits.
 */
package document.upload

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName
import com.valdano.base.section.model.SectionField

class DocumentUploadSection : SectionField() {
  /**
   * This is the only flag that defaults to true.
   */
  @SerializedName("showCollapsibleGroup")
  private var showCollapsibleGroup: Boolean = true

  /**
   * Starts as an empty list, not null, when the JSON lacks documentTypes.
   */
  @SerializedName("documentTypes")
  private var documentTypes: List<DocumentType> = ArrayList()

  @SerializedName("allowBlurDetection")
  private var allowBlurDetection = false

  @SerializedName("allowImageCrop")
  private var allowImageCrop: Boolean = false

  @SerializedName("action")
  private var action: ActionBase? = null

  @SerializedName("actionText")
  private var actionText: String? = null

  @SerializedName("allowDocumentSelection")
  private var allowDocumentSelection: Boolean = false

  /**
   * Defaults to 60 when the JSON omits compressionRatio, and no range is enforced here.
   */
  @SerializedName("compressionRatio")
  private var compressionRatio: Int = 60

  @SerializedName("deleteUrl")
  private var deleteUrl: String? = null

  @SerializedName("documentDescription")
  private var documentDescription: String? = null

  @SerializedName("documentHeader")
  private var documentHeader: String? = null

  @SerializedName("identifier")
  private var identifier: Int? = null

  @SerializedName("mediaSources")
  private var mediaSources: List<String>? = null

  /**
   * Starts at -1, outside any valid list index, until the JSON supplies a value.
   */
  @SerializedName("selectedPosition")
  private var selectedPosition: Int = -1

  @SerializedName("showAddMoreButton")
  private var showAddMoreButton: Boolean = false

  @SerializedName("showCollapseIcon")
  private var showCollapseIcon: Boolean = false

  @SerializedName("showDefaultDocument")
  private var showDefaultDocument: Boolean = false

  @SerializedName("showDocumentRow")
  private var showDocumentRow: Boolean = false

  @SerializedName("showGridMainGroup")
  private var showGridMainGroup: Boolean = false

  @SerializedName("uploadUrl")
  private var uploadUrl: String? = null
}
