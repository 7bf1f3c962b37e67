package app.markets.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.info.ChimeraInfoVM
import com.valdano.markets.config.sections.ChimeraMarketSection
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every section is nullable; one missing from the JSON stays null and is skipped on save.
 */
class MarketsConfig(
    @c_2("marketsErrorCodes")
    val marketsErrorCodes: MutableMap<String, ChimeraErrorCodeVM>?,
    @c_2("marketsInfo")
    val marketsInfo: MutableMap<String, ChimeraInfoVM>?,
    @c_2("marketsWidget")
    val marketsSection: List<ChimeraMarketSection>?,
)
