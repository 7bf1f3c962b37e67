package app.search

import android.content.Context
import app.config.PreferenceStore
import app.config.RemoteConfig
import app.preferences.ConfigKeyFactory

class SearchConfigRepository(
    context: Context
) : PreferenceStore(context, RemoteConfig.SEARCH_CONFIG) {

    object Defaults {
        val searchErrorCodesKey = ConfigKeyFactory.stringKey("searchErrorCodes")
    }

    /**
     * Stores the error-code map as the JSON text it is given, replacing any earlier value.
     */
    suspend fun saveConfig(searchErrorCodes: String) {
        putValue(Defaults.searchErrorCodesKey, searchErrorCodes)
    }

    /**
     * Returns an empty string until saveConfig has stored a value.
     */
    suspend fun loadConfig() = getOrDefault(Defaults.searchErrorCodesKey, "")
}
