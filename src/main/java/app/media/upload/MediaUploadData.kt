package app.media.upload

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Implements Serializable, so every element put in documents must also be serializable for the
 * object to serialize.
 */
data class MediaUploadData(
  @c_2("documentType")
  val documentType: String,
  @c_2("documents")
  val documents: List<Any>
): Serializable
