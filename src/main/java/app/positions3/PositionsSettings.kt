/*
 * DataStore-backed preference store for positions settings. Suspend setters and readers wrap
 * putValue and getOrDefault, each with its own default. The get* methods block with runBlocking
 * for callers outside coroutines. PositionsConfigLoader writes the threshold, the error codes and
 * the page limit, and the positions count is set and read separately.
 */
package app.positions3

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import kotlinx.coroutines.runBlocking

class PositionsSettings(context: Context) : PreferenceStore(context, ConfigKey.POSITIONS_CONFIG) {

    suspend fun readPositionsCount(): Int {
        return getOrDefault(Keys.positionsCountKey, 0)
    }

    suspend fun setPositionsCount(count: Int) {
        putValue(key = Keys.positionsCountKey, value = count)
    }

    suspend fun setShowAllIntradayThreshold(value: Int) {
        putValue(key = Keys.showAllIntradayThresholdKey, value = value)
    }

    suspend fun readShowAllIntradayThreshold(): Int {
        // This is 15 until the loader has stored a threshold.
        return getOrDefault(Keys.showAllIntradayThresholdKey, 15)
    }

    fun getShowAllIntradayThreshold(): Int {
        // Blocks the calling thread until the store read completes.
        return runBlocking {
            readShowAllIntradayThreshold()
        }
    }

    fun getActivityHistoryPageLimit(): Int {
        return runBlocking {
            // Defaults to 10 when no limit has been stored.
            getOrDefault(Keys.activityHistoryPageLimitKey, 10)
        }
    }

    suspend fun setActivityHistoryPageLimit(value: Int) {
        putValue(key = Keys.activityHistoryPageLimitKey, value = value)
    }

    suspend fun setErrorCodes(value: String) {
        putValue(key = Keys.errorCodesKey, value = value)
    }

    suspend fun readErrorCodes(): String {
        // An empty string means no codes are stored; otherwise this holds the JSON map the loader
        // wrote.
        return getOrDefault(Keys.errorCodesKey, "")
    }

    object Keys {
        private val syncPointerKey = stringPreferencesKey("positions_sync_pointer")
        val showAllIntradayThresholdKey = intPreferencesKey("positions_show_all_intraday_threshold")
        val errorCodesKey = stringPreferencesKey("positions_error_codes")
        val activityHistoryPageLimitKey = intPreferencesKey("activity_history_page_limit")
        val positionsCountKey = intPreferencesKey("positions_count")
    }
}
