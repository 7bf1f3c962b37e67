/*
 * Gson-mapped, Serializable description of one document type. JSON keys come from @SerializedName,
 * and the public properties cannot be set from outside the class.
 */
package document.upload

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DocumentType : Serializable {
  @SerializedName("imageUrl")
  var imageUrl: String? = null
    private set

  @SerializedName("minCount")
  private val minCount = 1

  @SerializedName("maxCount")
  private val maxCount = 1

  @SerializedName("isSelected")
  var isSelected = false
    private set

  @SerializedName("name")
  var name: String? = null
    private set

  @SerializedName("documentType")
  private var documentType: String? = null

  @SerializedName("placeholderList")
  private var placeholders: ArrayList<Any>? = null
}
