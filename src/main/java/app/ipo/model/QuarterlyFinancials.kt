/*
 * Holds one period's figures read by Gson, each property bound to the same-named JSON key. All are
 * nullable, so missing keys give null. It carries twelve of the AnnualFinancials properties,
 * duration included, without the asset, liability and cash-flow ones.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class QuarterlyFinancials(
    @SerializedName("depreciation")
    val depreciation: Float?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("ebidt")
    val ebidt: Float?,
    @SerializedName("interest")
    val interest: Float?,
    @SerializedName("netProfit")
    val netProfit: Float?,
    @SerializedName("operationRevenue")
    val operationRevenue: Float?,
    @SerializedName("otherIncome")
    val otherIncome: Float?,
    @SerializedName("profitMargin")
    val profitMargin: Float?,
    @SerializedName("revenue")
    val revenue: Float?,
    @SerializedName("tax")
    val tax: Float?,
    @SerializedName("totalExpenditure")
    val totalExpenditure: Float?,
    @SerializedName("totalIncome")
    val totalIncome: Float?
) {
    /**
     * Prints under the label Quarterly in declaration order; being hand-written, it must be
     * extended whenever a property is added, or the new field will not appear.
     */
    override fun toString(): String =
        "Quarterly(depreciation=$depreciation, duration=$duration, ebidt=$ebidt, interest=$interest, " +
            "netProfit=$netProfit, operationRevenue=$operationRevenue, otherIncome=$otherIncome, " +
            "profitMargin=$profitMargin, revenue=$revenue, tax=$tax, totalExpenditure=$totalExpenditure, " +
            "totalIncome=$totalIncome)"
}
