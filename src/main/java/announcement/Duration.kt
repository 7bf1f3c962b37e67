/*
 * Gson-mapped start and end pair of Long values; their order is not checked.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class Duration(
  @SerializedName("start") val start: Long,
  @SerializedName("end") val end: Long
)
