/*
 * Splits balance-sheet entries into annual and quarterly lists; either list may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoBalanceSheetWidgetModel(
    @SerializedName("annual")
    val annual: List<WelneVoBalanceSheetItem>?,
    @SerializedName("quarterly")
    val quarterly: List<WelneVoBalanceSheetItem>?
)
