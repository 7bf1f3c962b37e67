package app.killswitch

import com.google.gson.annotations.SerializedName as c_2

/**
 * Scope is fixed to "PLACEMENT"; placements may be null, and a Set holds no duplicates.
 */
class PlacementScope(
        campaignId: String?,
        @c_2("placements") val placements: Set<String>?
) : KillSwitchScope("PLACEMENT", campaignId)
