/*
 * Gson model for a named group of instrument IDs; the factory builds one from a name alone, with
 * no IDs.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class InstrumentGroup(
    @SerializedName("name") private val name: String,
    @SerializedName("instrumentIds") private val instrumentIds: List<String> = emptyList()
) {
    companion object InstrumentGroupFactory {
        fun createFromName(name: String): InstrumentGroup = InstrumentGroup(name)
    }
}
