package app.etf.model

import app.period.ChartPeriod
import app.recommendation.Instrument
import com.google.gson.annotations.SerializedName as c_2

class EtfDetails(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("description") val description: String,
    @c_2("timePeriod") private val timePeriod: String,
    @c_2("instruments") val instruments: List<Instrument>
) {
    /**
     * Recomputed from timePeriod on every read; the raw code stays private.
     */
    val chartPeriod: ChartPeriod?
        get() = ChartPeriod.fromValue(timePeriod)
}
