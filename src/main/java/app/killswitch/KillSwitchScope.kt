/*
 * Base scope holding a scope tag and an optional campaign id, both Gson-mapped.
 */
package app.killswitch

import com.google.gson.annotations.SerializedName

abstract class KillSwitchScope(
        @SerializedName("scope") val scope: String?,
        @SerializedName("campaignId") val campaignId: String?
)
