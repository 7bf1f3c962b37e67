/*
 * Remote IPO config as parsed by Gson. Each of its three sections may be null when absent, and
 * IpoConfigLoader persists only the sections that are present.
 */
package ipo.config

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.ipo.config.sections.IpoSectionConfig

class IpoConfig(
    @SerializedName("ipoSubscriptionStatsConfig")
    val subscriptionConfig: Map<String, IpoSectionConfig>?,
    @SerializedName("ipoErrorCodes")
    val ipoErrorCodes: Map<String, ChimeraErrorCodeVM>?,
    @SerializedName("supportedHandles")
    val supportedHandles: List<String>?
)
