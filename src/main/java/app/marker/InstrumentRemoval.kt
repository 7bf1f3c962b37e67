package app.marker

import com.google.gson.annotations.SerializedName as c_2

class InstrumentRemoval(
    @c_2("type") private val type: String = "INSTRUMENT_REMOVAL",
    @c_2("instrumentIds") private val removedInstruments: List<String>
) : Tag
