package app.marker

import com.google.gson.annotations.SerializedName as c_2

class InstrumentGroup(
    @c_2("name") private val name: String,
    @c_2("instrumentIds") private val instrumentIds: List<String> = emptyList()
) {
    companion object InstrumentGroupFactory {
        /**
         * A group made from a name alone starts with no instrument ids.
         */
        fun createFromName(name: String): InstrumentGroup = InstrumentGroup(name)
    }
}
