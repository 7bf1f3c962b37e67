/*
 * Persists one long offset in the SERVER_TIME_CONFIG preference store, so the offset survives
 * restarts and reads fall back to zero before any save.
 */
package server.time

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.longPreferencesKey
class ServerTimeConfigStore(
    private val appContext: Context
) : PreferenceStore(appContext, ConfigKey.SERVER_TIME_CONFIG) {

    companion object {
        private val SERVER_TIME_KEY =
            longPreferencesKey("key_sb_server_time")
    }

    /**
     * A zero default makes server time equal device time until a sync succeeds.
     */
    suspend fun readOffset(): Long = getOrDefault(SERVER_TIME_KEY, 0L)

    suspend fun saveOffset(offset: Long) {
        putValue(SERVER_TIME_KEY, offset)
    }
}
