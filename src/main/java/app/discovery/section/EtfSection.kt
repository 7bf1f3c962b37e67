/*
 * Gson model for an ETF discovery section, whose base class fixes its section type to ETFS.
 */
package app.discovery.section

import app.period.ChartPeriod
import com.google.gson.annotations.SerializedName
import app.recommendation.Instrument
import discovery.DiscoverySectionType

class EtfSection(
    @SerializedName("id") private val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("timePeriod") private val timePeriod: String,
    @SerializedName("instruments") val instruments: List<Instrument>
) : DiscoverySection(DiscoverySectionType.ETFS) {
    /**
     * Parses the stored string on each call through ChartPeriod.fromValue and passes on that
     * call's nullable result unchanged.
     */
    fun getTimePeriod(): ChartPeriod? = ChartPeriod.fromValue(timePeriod)
}
