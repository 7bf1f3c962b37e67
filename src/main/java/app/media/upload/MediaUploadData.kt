/*
 * Gson-mapped, serializable upload payload pairing a document type with its untyped document list.
 */
package app.media.upload

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MediaUploadData(
  @SerializedName("documentType")
  val documentType: String,
  @SerializedName("documents")
  val documents: List<Any>
): Serializable
