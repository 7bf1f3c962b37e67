/*
 * Holds account configuration as Gson reads it, with each field bound by @SerializedName to its
 * JSON key, so Kotlin names such as userPreferredChartType differ from the keys. Every field is
 * nullable, the two chart preferences stay untyped JsonElement trees, and error codes map string
 * keys to view models.
 */
package accountconfig

import app.support.SupportConfigModel
import chartconfig.GaugeCaptureConfig
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

data class AccountConfigModel(
    @SerializedName("reportDateOptions")
    val reportDateOptions: MarketsSingletons?,
    @SerializedName("chartList")
    val chartList: GaugeCaptureConfig?,
    @SerializedName("supportConfig")
    val supportConfigModel: SupportConfigModel?,
    @SerializedName("userChartType")
    val userPreferredChartType: String?,
    @SerializedName("appUserTradingViewChartPreference")
    val userTradingViewChartPreference: JsonElement?,
    @SerializedName("appUserChartIQChartPreferences")
    val userChartIQChartPreferences: JsonElement?,
    @SerializedName("accountErrorCodes")
    val accountErrorCodes: Map<String, ChimeraErrorCodeVM>?,
    @SerializedName("chartPreferencesDescription")
    val chartPreferencesDescription: String?
)
