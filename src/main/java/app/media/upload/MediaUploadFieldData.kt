package app.media.upload

import fielddata.TypedModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * value defaults to null, so an instance can be created with no upload data.
 */
data class MediaUploadFieldData(
  @c_2(value = "value")
  val value: MediaUploadData? = null
) : TypedModel()
