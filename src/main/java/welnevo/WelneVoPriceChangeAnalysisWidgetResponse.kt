package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Extends Advance; data may be null, so check it before reading the list.
 */
data class WelneVoPriceChangeAnalysisWidgetResponse(@c_2("data") val data: WelneVoPriceChangeAnalysisWidgetModel?) :
    WelneVoResponse()
