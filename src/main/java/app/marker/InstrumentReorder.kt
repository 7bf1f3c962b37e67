package app.marker

import com.google.gson.annotations.SerializedName as c_2

class InstrumentReorder(
    @c_2("type") private val type: String = "INSTRUMENT_REORDER",
    @c_2("instrumentIds") private val updatedInstrumentOrder: List<String>
) : Tag
