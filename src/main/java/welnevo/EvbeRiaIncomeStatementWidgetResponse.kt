/*
 * Wraps income statement data under the JSON key "data", extending WelneVoResponse.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class EvbeRiaIncomeStatementWidgetResponse(
    @SerializedName("data") val data: IncomeStatementData? = IncomeStatementData()
) : WelneVoResponse()
