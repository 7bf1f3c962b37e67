/*
 * Gson-deserialized announcement limits: a required maxCount, optional interval and duration, and
 * a targeting version.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("maxCount")
    val maxCount: Int,
    @SerializedName("interval")
    val interval: Long?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("version")
    val version: AnnouncementTargeting
)
