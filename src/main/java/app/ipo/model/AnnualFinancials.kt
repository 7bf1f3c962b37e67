/*
 * Holds one period's financial figures as Gson reads them from JSON, each property bound to the
 * key named in its @SerializedName annotation, which matches the property name, so renaming a
 * property in code leaves the wire format unchanged. Every figure is a nullable Float, so a key
 * that is absent or null leaves that figure null and readers must handle it. The duration property
 * holds a Duration value, and the custom toString renders the whole record.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class it still gets generated equals, hashCode, copy and componentN functions over all
 * 27 properties in declaration order; only toString is replaced below. Float keeps about seven
 * significant digits, so a JSON value of 123456789 is stored as 123456792.
 */
data class AnnualFinancials(
    @SerializedName("debtToAsset")
    val debtToAsset: Float?,

    @SerializedName("depreciation")
    val depreciation: Float?,

    @SerializedName("duration")
    val duration: Duration?,

    @SerializedName("ebidt")
    val ebidt: Float?,

    @SerializedName("financing")
    val financing: Float?,

    @SerializedName("fixedAsset")
    val fixedAsset: Float?,

    @SerializedName("interest")
    val interest: Float?,

    @SerializedName("investing")
    val investing: Float?,

    @SerializedName("minorityInterestLiability")
    val minorityInterestLiability: Float?,

    @SerializedName("netCashFlow")
    val netCashFlow: Float?,

    @SerializedName("netProfit")
    val netProfit: Float?,

    @SerializedName("operating")
    val operating: Float?,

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

    @SerializedName("totalAsset")
    val totalAsset: Float?,

    @SerializedName("totalCapitalPlusLiability")
    val totalCapitalPlusLiability: Float?,

    @SerializedName("totalCurrentAsset")
    val totalCurrentAsset: Float?,

    @SerializedName("totalCurrentLiability")
    val totalCurrentLiability: Float?,

    @SerializedName("totalExpenditure")
    val totalExpenditure: Float?,

    @SerializedName("totalIncome")
    val totalIncome: Float?,

    @SerializedName("totalLiability")
    val totalLiability: Float?,

    @SerializedName("totalNonCurrentAsset")
    val totalNonCurrentAsset: Float?,

    @SerializedName("totalNonCurrentLiability")
    val totalNonCurrentLiability: Float?,

    @SerializedName("totalShareholderFund")
    val totalShareholderFund: Float?
) {
    // Replaces the generated form to print the label Annual instead of the class name, listing
    // every property in declaration order, with null figures printed as null. Because the string
    // is written by hand, any property added to the constructor must also be added here or it will
    // not appear.
    override fun toString(): String =
        "Annual(debtToAsset=$debtToAsset, depreciation=$depreciation, duration=$duration, ebidt=$ebidt, " +
            "financing=$financing, fixedAsset=$fixedAsset, interest=$interest, investing=$investing, " +
            "minorityInterestLiability=$minorityInterestLiability, netCashFlow=$netCashFlow, netProfit=$netProfit, " +
            "operating=$operating, operationRevenue=$operationRevenue, otherIncome=$otherIncome, " +
            "profitMargin=$profitMargin, revenue=$revenue, tax=$tax, totalAsset=$totalAsset, " +
            "totalCapitalPlusLiability=$totalCapitalPlusLiability, totalCurrentAsset=$totalCurrentAsset, " +
            "totalCurrentLiability=$totalCurrentLiability, totalExpenditure=$totalExpenditure, " +
            "totalIncome=$totalIncome, totalLiability=$totalLiability, totalNonCurrentAsset=$totalNonCurrentAsset, " +
            "totalNonCurrentLiability=$totalNonCurrentLiability, totalShareholderFund=$totalShareholderFund)"
}
