package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Renaming the property list leaves its annotated key priceChangeAnalysis unchanged.
 */
data class WelneVoPriceChangeAnalysisWidgetModel(
    @c_2("priceChangeAnalysis")
    val list: List<WelneVoPriceChangeAnalysisItem>?
)
