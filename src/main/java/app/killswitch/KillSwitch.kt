/*
 * Base kill switch holding a mode string and an optional scope, both Gson-mapped.
 */
package app.killswitch

import com.google.gson.annotations.SerializedName

abstract class KillSwitch(
        @SerializedName("mode") val mode: String?,
        @SerializedName("killSwitchScope") val killSwitchScope: KillSwitchScope?
)
