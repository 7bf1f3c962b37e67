package welnevo

import com.google.gson.annotations.SerializedName

/**
 * One key statistic's value: value / divisor is the figure shown, in currencyCode with the
 * unitCode suffix (crore, lakh, percentage).
 */
data class KeyStatsValue(
    @SerializedName("value") val value: Double?,
    @SerializedName("divisor") val divisor: Long?,
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("unitCode") val unitCode: String?,
    /** A technical indicator's verdict, shown instead of the number. */
    @SerializedName("label") val label: String? = null
)
