/*
 * Wraps the balance-sheet widget model under the JSON "data" key, as a WelneVoResponse.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoBalanceSheetWidgetResponse(@SerializedName("data") val data: WelneVoBalanceSheetWidgetModel?): WelneVoResponse()
