/*
 * Gson-mapped page of active instruments with a next cursor string and an optional record count.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class InstrumentsActiveDto(
    @SerializedName("instruments") val instruments: List<InstrumentActive>,
    @SerializedName("next") private val next: String,
    @SerializedName("numberOfRecords") val numberOfRecords: Int?
)
