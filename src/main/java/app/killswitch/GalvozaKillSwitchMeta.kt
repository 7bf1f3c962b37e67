/*
 * Gson-mapped record pairing an optional kill switch with its createdAt value.
 */
package app.killswitch

import com.google.gson.annotations.SerializedName

data class GalvozaKillSwitchMeta(
        @SerializedName("killSwitch") val killSwitch: KillSwitch?,
        @SerializedName("createdAt") val createdAt: Long
)
