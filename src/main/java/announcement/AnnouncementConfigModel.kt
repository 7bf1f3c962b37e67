/*
 * Gson-mapped announcement record; every field is nullable, and data is held as an unparsed JSON
 * tree.
 */
package announcement

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class AnnouncementConfigModel(
  @SerializedName("id") val id: String?,
  @SerializedName("type") val type: String?,
  @SerializedName("data") val data: JsonElement?,
  @SerializedName("isDismissible") val isDismissible: Boolean?,
  @SerializedName("meta") val meta: Meta?
)
