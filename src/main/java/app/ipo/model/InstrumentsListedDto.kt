/*
 * Gson maps the JSON key instruments to instrumentsListed, and next may be null.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class InstrumentsListedDto(
    @SerializedName("instruments") val instrumentsListed: List<InstrumentListed>,
    @SerializedName("next") private val next: String?
)
