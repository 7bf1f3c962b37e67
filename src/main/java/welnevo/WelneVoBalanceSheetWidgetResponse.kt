package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Extends Advance; a null data leaves both annual and quarterly lists unavailable.
 */
data class WelneVoBalanceSheetWidgetResponse(@c_2("data") val data: WelneVoBalanceSheetWidgetModel?): WelneVoResponse()
