/*
 * Scope tagged PLACEMENT that adds an optional set of placement strings to the campaign id.
 */
package app.killswitch

import com.google.gson.annotations.SerializedName

class PlacementScope(
        campaignId: String?,
        @SerializedName("placements") val placements: Set<String>?
) : KillSwitchScope("PLACEMENT", campaignId)
