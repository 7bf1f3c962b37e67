package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Delta is Any? here, unlike the String? delta in WelneVoDurationModel.
 */
data class EvbeRiaIncomeStatementDuration(
    @SerializedName("delta")
    val delta: Any? = Any(),
    @SerializedName("durationType")
    val durationType: String? = "",
    @SerializedName("start")
    val start: String? = ""
)
