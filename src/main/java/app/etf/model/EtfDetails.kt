/*
 * Gson model of one ETF with its name, description and list of instruments.
 */
package app.etf.model

import app.period.ChartPeriod
import app.recommendation.Instrument
import com.google.gson.annotations.SerializedName

class EtfDetails(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("timePeriod") private val timePeriod: String,
    @SerializedName("instruments") val instruments: List<Instrument>
) {
    /**
     * Parsed from the private timePeriod string on every read; it is null when
     * ChartPeriod.fromValue finds no match.
     */
    val chartPeriod: ChartPeriod?
        get() = ChartPeriod.fromValue(timePeriod)
}
