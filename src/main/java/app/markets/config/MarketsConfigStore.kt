package app.markets.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import o3.d_2
import o3.f_2

/**
 * Key names match the JSON field names read into MarketsConfig, so each section is stored as the
 * raw JSON of that field.
 */
class MarketsConfigStore(
    context: Context
) : PreferenceStore(context, ConfigKey.MARKETS_CONFIG) {

    object MarketsKeys {
        private val marketsErrorCodesKey: d_2.a_2<String> = f_2.f("marketsErrorCodes")
        private val marketsWidgetKey: d_2.a_2<String> = f_2.f("marketsWidget")
        private val marketsInfoKey: d_2.a_2<String> = f_2.f("marketsInfo")

        fun errorCodesKey(): d_2.a_2<String> = marketsErrorCodesKey

        fun widgetKey(): d_2.a_2<String> = marketsWidgetKey

        fun infoKey(): d_2.a_2<String> = marketsInfoKey
    }

    suspend fun saveInfo(value: String) = putValue(MarketsKeys.infoKey(), value)

    /**
     * Yields an empty string, never null, when nothing has been saved yet.
     */
    suspend fun loadInfo() = getOrDefault<String>(MarketsKeys.infoKey(), "")

    suspend fun saveWidgets(value: String) = putValue(MarketsKeys.widgetKey(), value)

    suspend fun loadWidgets() = getOrDefault<String>(MarketsKeys.widgetKey(), "")

    suspend fun saveErrorCodes(value: String) = putValue(MarketsKeys.errorCodesKey(), value)

    suspend fun loadErrorCodes() = getOrDefault<String>(MarketsKeys.errorCodesKey(), "")
}
