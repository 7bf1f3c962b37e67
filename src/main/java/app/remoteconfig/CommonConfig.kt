/*
 * Persists one string, the disclaimer JSON, in the COMMON_CONFIG preference store:
 * saveCommonConfig overwrites it and loadCommonConfig reads it with an empty-string fallback.
 */
package app.remoteconfig

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore

/**
 * This class is used to save the common configuration for the app
 */
class CommonConfig(context: Context) : PreferenceStore(context, ConfigKey.COMMON_CONFIG) {

    object CommonConfigKeys {
        /**
         * The key name is what gets persisted, so renaming it leaves saved data unread.
         */
        val disclaimerInfoKey = stringPreferencesKey("disclaimerInfo")
    }

    suspend fun saveCommonConfig(disclaimerInfo: String) {
        putValue(CommonConfigKeys.disclaimerInfoKey, disclaimerInfo)
    }

    suspend fun loadCommonConfig(): String? {
        return getOrDefault(CommonConfigKeys.disclaimerInfoKey, "")
    }
}
