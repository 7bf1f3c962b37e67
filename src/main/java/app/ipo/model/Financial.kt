/*
 * Gson model wrapping a DataX payload with its element type.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The data field reads the JSON key named data.
 */
data class Financial(
    @SerializedName("data")
    val `data`: DataX?,
    @SerializedName("elementType")
    val elementType: String?
)
