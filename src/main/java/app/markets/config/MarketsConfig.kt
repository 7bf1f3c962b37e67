/*
 * Gson model of the markets configuration JSON: three optional sections that the loader
 * re-serializes and stores separately.
 */
package app.markets.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.info.ChimeraInfoVM
import com.valdano.markets.config.sections.ChimeraMarketSection
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a section null when its key is absent; marketsSection reads the marketsWidget key.
 */
class MarketsConfig(
    @SerializedName("marketsErrorCodes")
    val marketsErrorCodes: MutableMap<String, ChimeraErrorCodeVM>?,
    @SerializedName("marketsInfo")
    val marketsInfo: MutableMap<String, ChimeraInfoVM>?,
    @SerializedName("marketsWidget")
    val marketsSection: List<ChimeraMarketSection>?,
)
