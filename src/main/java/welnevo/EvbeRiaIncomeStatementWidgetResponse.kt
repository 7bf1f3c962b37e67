package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to an empty IncomeStatementData; an explicit null is still accepted.
 */
data class EvbeRiaIncomeStatementWidgetResponse(
    @c_2("data") val data: IncomeStatementData? = IncomeStatementData()
) : WelneVoResponse()
