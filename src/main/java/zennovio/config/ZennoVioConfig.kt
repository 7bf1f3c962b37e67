package zennovio.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName as c_2

/**
 * Orders book config parsed from raw JSON. All fields are optional.
 */
class ZennoVioConfig(
    @c_2("allowedVisibleSpanInDays") val allowedVisibleSpanInDays: Int?,
    @c_2("zennoVioPortfolioErrorCodes") val zennovioPortfolioErrorCodes: Map<String, ChimeraErrorCodeVM?>?,
    @c_2("ipoVisibility") val ipoVisibility: Boolean?
)
