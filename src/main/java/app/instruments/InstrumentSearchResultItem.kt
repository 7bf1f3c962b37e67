/*
 * Gson-mapped search result row made of eight text fields, each one non-null in Kotlin.
 */
package app.instruments

/**
 * No field has a default, so Kotlin callers must supply every one; exchange and instrument are
 * plain strings that Exchange.fromCode and InstrumentType.fromCode can turn into enums.
 */
data class InstrumentSearchResultItem(
    @com.google.gson.annotations.SerializedName("symbol") val symbol: String,
    @com.google.gson.annotations.SerializedName("companyName") val companyName: String,
    @com.google.gson.annotations.SerializedName("isinNumber") val isinNumber: String,
    @com.google.gson.annotations.SerializedName("exchange") val exchange: String,
    @com.google.gson.annotations.SerializedName("series") val series: String,
    @com.google.gson.annotations.SerializedName("industry") val industry: String,
    @com.google.gson.annotations.SerializedName("instrument") val instrument: String,
    @com.google.gson.annotations.SerializedName("securityCode") val securityCode: String
)
