package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The annual and quarterly lists are independent; either may be null without the other.
 */
data class WelneVoBalanceSheetWidgetModel(
    @c_2("annual")
    val annual: List<WelneVoBalanceSheetItem>?,
    @c_2("quarterly")
    val quarterly: List<WelneVoBalanceSheetItem>?
)
