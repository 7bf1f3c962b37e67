/*
 * Typed field wrapper whose optional value holds one upload payload, defaulting null.
 */
package app.media.upload

import fielddata.TypedModel
import com.google.gson.annotations.SerializedName

data class MediaUploadFieldData(
  @SerializedName(value = "value")
  val value: MediaUploadData? = null
) : TypedModel()
