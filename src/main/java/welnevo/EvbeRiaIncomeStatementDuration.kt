package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Delta is Any? here, unlike the String? delta in WelneVoDurationModel.
 */
data class EvbeRiaIncomeStatementDuration(
    @c_2("delta")
    val delta: Any? = Any(),
    @c_2("durationType")
    val durationType: String? = "",
    @c_2("start")
    val start: String? = ""
)
