/*
 * Gson-mapped version bounds, both optional, plus a list of excluded version numbers.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class AndroidVersion(
  @SerializedName("blacklistVersion") val blacklistVersion: List<Int>,
  @SerializedName("max") val max: Int?,
  @SerializedName("min") val min: Int?
)
