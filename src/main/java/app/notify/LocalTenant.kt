package app.notify

import com.google.gson.annotations.SerializedName

/**
 * tenantType is read from JSON key name; supportedPlacements may be null.
 */
data class LocalTenant(
    @SerializedName("name") val tenantType: String,
    @SerializedName("supportedPlacements") val supportedPlacements: List<String>?
)
