/*
 * Gson-mapped description of one instrument, carried in SearchItem.meta.
 */
package app.instruments

/**
 * Only symbol and boltId have no defaults, so Kotlin callers must pass them; exchange stays a raw
 * string that Exchange.fromCode can map.
 */
data class InstrumentMeta(
    @com.google.gson.annotations.SerializedName("active") val active: Boolean? = null,
    @com.google.gson.annotations.SerializedName("exchange") val exchange: String? = null,
    @com.google.gson.annotations.SerializedName("instrumentId") val instrumentId: String? = null,
    @com.google.gson.annotations.SerializedName("name") val name: String? = null,
    @com.google.gson.annotations.SerializedName("symbol") val symbol: String?,
    @com.google.gson.annotations.SerializedName("boltId") val boltId: Int
)
