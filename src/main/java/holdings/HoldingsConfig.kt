/*
 * Gson model of the holdings config JSON; every field is nullable, so missing keys arrive as null.
 */
package holdings

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

class HoldingsConfig(
    @SerializedName("discrepancyErrorMessage") val discrepancyErrorMessage: String?,
    @SerializedName("holdingsPortfolioErrorCodes") val holdingsPortfolioErrorCodes: Map<String, ChimeraErrorCodeVM>?,
    @SerializedName("holdingAlertMessage") val holdingAlertMessage: String?
)
