/*
 * Gson-mapped figures for an issue: lot size as Int, and issue size, price bounds and minimum
 * investment as Long.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class InvestmentDetails(
    @SerializedName("issueSize") val issueSize: Long,
    @SerializedName("lotSize") val lotSize: Int,
    @SerializedName("maxPrice") val maxPrice: Long,
    @SerializedName("minInvestment") val minInvestment: Long,
    @SerializedName("minPrice") val minPrice: Long
)
