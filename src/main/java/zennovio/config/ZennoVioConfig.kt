package zennovio.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName

/**
 * Orders book config parsed from raw JSON. All fields are optional.
 */
class ZennoVioConfig(
    @SerializedName("allowedVisibleSpanInDays") val allowedVisibleSpanInDays: Int?,
    @SerializedName("zennoVioPortfolioErrorCodes") val zennovioPortfolioErrorCodes: Map<String, ChimeraErrorCodeVM?>?,
    @SerializedName("ipoVisibility") val ipoVisibility: Boolean?
)
