/*
 * Info-sheet payload with a required title and description, an optional image and two optional
 * buttons; the property imageUrl maps the JSON key imageURL.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class InfoBottomSheetData(
  @SerializedName("title") val title: String,
  @SerializedName("description") val description: String,
  @SerializedName("imageURL") val imageUrl: String? = null,
  @SerializedName("primaryCta") val primaryCta: ButtonCta? = null,
  @SerializedName("secondaryCta") val secondaryCta: ButtonCta? = null
) : AnnouncementData()
