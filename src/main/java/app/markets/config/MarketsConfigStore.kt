/*
 * Keeps each markets configuration section as one JSON string in the MARKETS_CONFIG preference
 * store, with a suspending save and load pair per section, keyed by the same names as the incoming
 * JSON.
 */
package app.markets.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class MarketsConfigStore(
    context: Context
) : PreferenceStore(context, ConfigKey.MARKETS_CONFIG) {

    /**
     * Keys stay private and are exposed only through these getters, so every save and load of a
     * section uses the same key.
     */
    object MarketsKeys {
        private val marketsErrorCodesKey: Preferences.Key<String> = stringPreferencesKey("marketsErrorCodes")
        private val marketsWidgetKey: Preferences.Key<String> = stringPreferencesKey("marketsWidget")
        private val marketsInfoKey: Preferences.Key<String> = stringPreferencesKey("marketsInfo")

        fun errorCodesKey(): Preferences.Key<String> = marketsErrorCodesKey

        fun widgetKey(): Preferences.Key<String> = marketsWidgetKey

        fun infoKey(): Preferences.Key<String> = marketsInfoKey
    }

    suspend fun saveInfo(value: String) = putValue(MarketsKeys.infoKey(), value)

    /**
     * The empty-string fallback is not valid JSON, so a caller decoding it must handle that case.
     */
    suspend fun loadInfo() = getOrDefault<String>(MarketsKeys.infoKey(), "")

    suspend fun saveWidgets(value: String) = putValue(MarketsKeys.widgetKey(), value)

    suspend fun loadWidgets() = getOrDefault<String>(MarketsKeys.widgetKey(), "")

    suspend fun saveErrorCodes(value: String) = putValue(MarketsKeys.errorCodesKey(), value)

    suspend fun loadErrorCodes() = getOrDefault<String>(MarketsKeys.errorCodesKey(), "")
}
