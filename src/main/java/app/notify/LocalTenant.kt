/*
 * One tenant entry; its type comes from the JSON key "name", and placements may be null.
 */
package app.notify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalTenant(
    @SerializedName("name") val tenantType: String,
    @SerializedName("supportedPlacements") val supportedPlacements: List<String>?
) : Serializable
