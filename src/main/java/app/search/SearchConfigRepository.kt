/*
 * Stores the search error codes as one JSON string in the SEARCH_CONFIG preference store under the
 * key searchErrorCodes. loadConfig returns an empty string when nothing has been saved.
 */
package app.search

import android.content.Context
import app.config.PreferenceStore
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey

class SearchConfigRepository(
    context: Context
) : PreferenceStore(context, ConfigKey.SEARCH_CONFIG) {

    object Defaults {
        val searchErrorCodesKey = stringPreferencesKey("searchErrorCodes")
    }

    suspend fun saveConfig(searchErrorCodes: String) {
        putValue(Defaults.searchErrorCodesKey, searchErrorCodes)
    }

    suspend fun loadConfig() = getOrDefault(Defaults.searchErrorCodesKey, "")
}
