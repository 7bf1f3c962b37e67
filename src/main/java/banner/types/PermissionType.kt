package banner.types

import com.google.gson.annotations.SerializedName

/**
 * The permissions a banner can ask for.
 */
enum class PermissionType {
    @SerializedName("NOTIFICATIONS") NOTIFICATIONS,
    @SerializedName("CALENDAR") CALENDAR,
    @SerializedName("LOCATION") LOCATION,
    UNKNOWN,
}
