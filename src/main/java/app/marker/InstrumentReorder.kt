/*
 * Gson payload sending the new instrument order as "instrumentIds", typed INSTRUMENT_REORDER
 * unless overridden.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class InstrumentReorder(
    @SerializedName("type") private val type: String = "INSTRUMENT_REORDER",
    @SerializedName("instrumentIds") private val updatedInstrumentOrder: List<String>
) : Tag
