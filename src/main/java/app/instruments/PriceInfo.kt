/*
 * Gson-mapped price figures: change, changePercentage and ltp are whole-number Long values, and
 * strike is an Int.
 */
package app.instruments

data class PriceInfo(
    @com.google.gson.annotations.SerializedName("change") val change: Long,
    @com.google.gson.annotations.SerializedName("changePercentage") val changePercentage: Long,
    @com.google.gson.annotations.SerializedName("ltp") val ltp: Long,
    @com.google.gson.annotations.SerializedName("strike") val strike: Int
)
