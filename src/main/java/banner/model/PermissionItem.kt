package banner.model

import banner.types.PermissionType
import com.google.gson.annotations.SerializedName

data class PermissionItem(
    @SerializedName("permissionType") val permissionType: PermissionType = PermissionType.UNKNOWN,
)
