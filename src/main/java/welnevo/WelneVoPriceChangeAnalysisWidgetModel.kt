/*
 * Reads the JSON "priceChangeAnalysis" array into a property named list, which may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoPriceChangeAnalysisWidgetModel(
    @SerializedName("priceChangeAnalysis")
    val list: List<WelneVoPriceChangeAnalysisItem>?
)
