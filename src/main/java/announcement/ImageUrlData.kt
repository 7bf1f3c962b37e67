/*
 * Announcement payload that maps the JSON keys imageURL and redirectionURL for Gson.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class ImageUrlData(
  @SerializedName("imageURL") val imageURL: String,
  @SerializedName("redirectionURL") val redirectionURL: String
) : AnnouncementData()
