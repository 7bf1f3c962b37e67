package app.killswitch

import com.google.gson.annotations.SerializedName as c_2

/**
 * The shown subclasses always pass a literal scope, so only campaignId and added fields vary.
 */
abstract class KillSwitchScope(
        @c_2("scope") val scope: String?,
        @c_2("campaignId") val campaignId: String?
)
