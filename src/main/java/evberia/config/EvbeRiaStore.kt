/*
 * Keeps the serialized error-code JSON under one string key in the SCRIP_DETAILS preference store.
 */
package evberia.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import app.ui.util.empty
import androidx.datastore.preferences.core.stringPreferencesKey

class EvbeRiaStore(context: Context) : PreferenceStore(context, ConfigKey.SCRIP_DETAILS) {

    object ErrorCodesKey {
        val key = stringPreferencesKey("scrip_details_error_codes")
    }

    /**
     * Falls back to String.empty() when no value has been saved yet.
     */
    suspend fun fetchErrorCodes(): String {
        return getOrDefault(key = ErrorCodesKey.key, defaultValue = String.empty())
    }

    /**
     * Takes the JSON string that EvbeRiaConfigLoader builds from the parsed error-code map.
     */
    suspend fun saveErrorCodes(value: String?) {
        putValue(key = ErrorCodesKey.key, value = value)
    }
}
