/*
 * Dividend event payload holding the type, amount and dates; every field is nullable, so absent
 * JSON keys stay null.
 */
package app.welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoDividendEventData(
    @SerializedName("dividendType")
    val dividendType: String?,
    @SerializedName("amount")
    val amount: Float?,
    @SerializedName("exDate")
    val exDate: String?,
    @SerializedName("recordDate")
    val recordDate: String?
) : WelneVoEvent()
