/*
 * Gson shape of the positions config payload, where every field is nullable, so JSON keys that are
 * absent arrive as null and are skipped when saved.
 */
package app.positions3

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

class PositionsConfig(
    @SerializedName("showCloseAllIntradayThresholdInMins") val showCloseAllIntradayThresholdInMins: Int?,
    @SerializedName("positionsPortfolioErrorCodes") val positionsPortfolioErrorCodes: Map<String, ChimeraErrorCodeVM>?,
    @SerializedName("activityHistoryPageLimit") val activityHistoryPageLimit: Int?
)
