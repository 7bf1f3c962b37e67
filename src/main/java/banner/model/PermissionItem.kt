package banner.model

import banner.types.PermissionType
import com.google.gson.annotations.SerializedName

/**
 * One permission a banner asks for; a type the app does not know reads as UNKNOWN.
 */
data class PermissionItem(
    @SerializedName("permissionType") private val permissionTypeName: String? = null,
) {
    val permissionType: PermissionType
        get() = PermissionType.values().firstOrNull { it.name == permissionTypeName } ?: PermissionType.UNKNOWN
}
