package welnevo

import com.google.gson.annotations.SerializedName

/**
 * The income statement widget's rows, by period; either list may be missing.
 */
data class IncomeStatementData(
    @SerializedName("annual") val annual: List<EvbeRiaIncomeStatementItem>? = listOf(),
    @SerializedName("quarterly") val quarterly: List<EvbeRiaIncomeStatementItem>? = listOf()
)
