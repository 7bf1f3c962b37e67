package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to zero or an empty duration when left out, but stays nullable, so readers
 * must still handle null.
 */
data class EvbeRiaIncomeStatementItem(
    @c_2("depreciation") val depreciation: Float? = 0F,
    @c_2("duration") val duration: EvbeRiaIncomeStatementDuration? = EvbeRiaIncomeStatementDuration(),
    @c_2("ebidt") val ebidt: Float? = 0F,
    @c_2("interest") val interest: Float? = 0F,
    @c_2("netProfit") val netProfit: Float? = 0F,
    @c_2("operationRevenue") val operationRevenue: Float? = 0F,
    @c_2("otherIncome") val otherIncome: Float? = 0F,
    @c_2("profitMargin") val profitMargin: Float? = 0F,
    @c_2("revenue") val revenue: Float? = 0F,
    @c_2("tax") val tax: Float? = 0F,
    @c_2("totalExpenditure") val totalExpenditure: Float? = 0F,
    @c_2("totalIncome") val totalIncome: Float? = 0F
)
