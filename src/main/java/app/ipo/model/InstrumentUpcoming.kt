/*
 * Gson model for an upcoming issue, holding only its logo and name.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Neither field is nullable, and neither identifies the issue by ppRefId.
 */
data class InstrumentUpcoming(
    @SerializedName("logo")
    val logo: String,
    @SerializedName("name")
    val name: String
)
