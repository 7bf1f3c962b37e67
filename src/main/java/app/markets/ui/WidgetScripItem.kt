/*
 * Gson-mapped scrip reference; each SerializedName fixes the JSON key, so renaming a property
 * keeps the same wire format.
 */
package app.markets.ui

import com.google.gson.annotations.SerializedName

data class WidgetScripItem(
    @SerializedName("id") val id: String,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("name") val name: String,
    @SerializedName("exchange") val exchange: String,
    @SerializedName("ppRefId") val ppRefId: String,
    @SerializedName("boltId") val boltId: Long
)
