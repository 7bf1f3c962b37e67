package announcement

import com.google.gson.annotations.SerializedName

/**
 * Which app builds an announcement is meant for; without an android block it is shown to none.
 */
data class AnnouncementTargeting(
  @SerializedName("android") val androidVersion: AndroidVersion?
)
