/*
 * Gson maps the JSON key instruments to instrumentsUpcoming, and next may be null.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class InstrumentsUpcomingDto(
    @SerializedName("instruments") val instrumentsUpcoming: List<InstrumentUpcoming>,
    @SerializedName("next") private val next: String?
)
