package app.dashboard.config

import com.google.gson.annotations.SerializedName

/**
 * The dashboard's remote config: which tab opens first for guests (1FA) and signed-in users (2FA).
 */
data class DashboardConfig(
    @SerializedName("tabModel") val tabModel: TabModel
) {
    data class TabModel(
        @SerializedName("defaultTab1FA") val defaultTab1FA: String?,
        @SerializedName("defaultTab2FA") val defaultTab2FA: String?
    )
}
