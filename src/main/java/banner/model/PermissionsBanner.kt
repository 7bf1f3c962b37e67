package banner.model

import banner.types.ContentKind
import com.google.gson.annotations.SerializedName

/**
 * A banner that asks for the listed permissions while any of them is missing.
 */
class PermissionsBanner(
    @SerializedName("permissions") val permissions: List<PermissionItem> = emptyList(),
) : Banner(ContentKind.PERMISSIONS.label)
