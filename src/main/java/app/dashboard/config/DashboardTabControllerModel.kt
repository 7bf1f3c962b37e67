package app.dashboard.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Tab controller model
 */
data class DashboardTabControllerModel(
    @c_2("enableTalteRio") val enableTalterio: Boolean,
    @c_2("defaultTab1FA") val defaultTab1FA: String?,
    @c_2("defaultTab2FA") val defaultTab2FA: String?,
)
