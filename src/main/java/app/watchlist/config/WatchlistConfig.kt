package app.watchlist.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Stores configuration values related to the watchlist feature.
 *
 * This class extends [PreferenceStore] and provides a clean way
 * to persist and retrieve watchlist-related configuration data
 * such as cached error codes.
 *
 * @param context Android [Context] used to access the preferences storage.
 */
class WatchlistConfig(
    context: Context
) : PreferenceStore(context, ConfigKey.WATCHLIST_CONFIG) {

    /**
     * Values are stored under this key name; renaming it stops earlier saved values from being
     * read.
     */
    object WatchlistKeys {

        val errorCodesKey = stringPreferencesKey("watchlistErrorCodes")
    }

    /**
     * Retrieves the stored watchlist error codes configuration.
     *
     * If no value exists, an empty string is returned as the default value.
     *
     * @return Stored error codes JSON string or empty string if none exists.
     */
    suspend fun fetchConfig() = getOrDefault(WatchlistKeys.errorCodesKey, "")

    /**
     * Updates the stored watchlist error codes configuration.
     *
     * @param value JSON string containing error codes configuration.
     */
    suspend fun updateConfig(value: String) {
        // Replaces the whole stored string, whatever its content, including an empty one.
        putValue(WatchlistKeys.errorCodesKey, value)
    }
}
