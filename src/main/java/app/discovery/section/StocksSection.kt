/*
 * Gson model for a stocks discovery section, whose base fixes its type to STOCKS. Unlike the ETF
 * section it has an optional subtitle and no time period.
 */
package app.discovery.section

import com.google.gson.annotations.SerializedName
import app.recommendation.Instrument
import discovery.DiscoverySectionType

class StocksSection(
    @SerializedName("id") private val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("description") val description: String,
    @SerializedName("instruments") val instruments: List<Instrument>
) : DiscoverySection(DiscoverySectionType.STOCKS)
