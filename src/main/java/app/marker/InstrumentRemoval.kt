/*
 * Gson payload listing removed instrument IDs as "instrumentIds", typed INSTRUMENT_REMOVAL unless
 * overridden.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class InstrumentRemoval(
    @SerializedName("type") private val type: String = "INSTRUMENT_REMOVAL",
    @SerializedName("instrumentIds") private val removedInstruments: List<String>
) : Tag
