/*
 * Models one income statement entry that Gson fills from the JSON keys named in SerializedName.
 */
package welnevo

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists; absent keys then keep 0F or
 * an empty duration, while explicit JSON nulls still give null.
 */
data class EvbeRiaIncomeStatementItem(
    @SerializedName("depreciation") val depreciation: Float? = 0F,
    @SerializedName("duration") val duration: EvbeRiaIncomeStatementDuration? = EvbeRiaIncomeStatementDuration(),
    @SerializedName("ebidt") val ebidt: Float? = 0F,
    @SerializedName("interest") val interest: Float? = 0F,
    @SerializedName("netProfit") val netProfit: Float? = 0F,
    @SerializedName("operationRevenue") val operationRevenue: Float? = 0F,
    @SerializedName("otherIncome") val otherIncome: Float? = 0F,
    @SerializedName("profitMargin") val profitMargin: Float? = 0F,
    @SerializedName("revenue") val revenue: Float? = 0F,
    @SerializedName("tax") val tax: Float? = 0F,
    @SerializedName("totalExpenditure") val totalExpenditure: Float? = 0F,
    @SerializedName("totalIncome") val totalIncome: Float? = 0F
)
