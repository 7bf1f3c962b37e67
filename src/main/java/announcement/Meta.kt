package announcement

import com.google.gson.annotations.SerializedName as c_2

/**
 * interval and duration are nullable, so readers must handle their absence.
 */
data class Meta(
    @c_2("maxCount")
    val maxCount: Int,
    @c_2("interval")
    val interval: Long?,
    @c_2("duration")
    val duration: Duration?,
    @c_2("version")
    val version: AnnouncementTargeting
)
