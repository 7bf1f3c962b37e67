/*
 * Gson-mapped financial lists; annual, eps and quarterly may each be null.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("annual")
    val annual: List<AnnualFinancials>?,
    @SerializedName("eps")
    val eps: List<Ep>?,
    @SerializedName("quarterly")
    val quarterly: List<QuarterlyFinancials>?
)
