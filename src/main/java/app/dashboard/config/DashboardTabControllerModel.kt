package app.dashboard.config

import com.google.gson.annotations.SerializedName

/**
 * Tab controller model
 */
data class DashboardTabControllerModel(
    @SerializedName("enableTalteRio") val enableTalterio: Boolean,
    @SerializedName("defaultTab1FA") val defaultTab1FA: String?,
    @SerializedName("defaultTab2FA") val defaultTab2FA: String?,
)
