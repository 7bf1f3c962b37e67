/*
 * Wraps the price-change analysis model under the JSON "data" key, as a WelneVoResponse.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoPriceChangeAnalysisWidgetResponse(@SerializedName("data") val data: WelneVoPriceChangeAnalysisWidgetModel?) :
    WelneVoResponse()
