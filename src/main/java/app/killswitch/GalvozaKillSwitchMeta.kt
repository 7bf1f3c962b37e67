package app.killswitch

import com.google.gson.annotations.SerializedName as c_2

/**
 * killSwitch may be null; as a data class, equality compares both killSwitch and createdAt.
 */
data class GalvozaKillSwitchMeta(
        @c_2("killSwitch") val killSwitch: KillSwitch?,
        @c_2("createdAt") val createdAt: Long
)
