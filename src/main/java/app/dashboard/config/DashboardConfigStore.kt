/*
 * Persists the dashboard config as Gson JSON under one string preference, and the two default tab
 * values under their own keys, through putValue and getValue on the ConfigKey.DASHBOARD_CONFIG
 * store; every read and write suspends, so callers need a coroutine.
 */
package app.dashboard.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import com.google.gson.Gson
import androidx.datastore.preferences.core.stringPreferencesKey

class DashboardConfigStore(
    context: Context, private val gson: Gson
) : PreferenceStore(context, ConfigKey.DASHBOARD_CONFIG) {

    object DashboardConfigKeys {
        val dashboardConfigKey = stringPreferencesKey("DASHBOARD_CONFIG")
        val defaultTab1Key = stringPreferencesKey("DEFAULT_TAB_1FA")
        val defaultTab2Key = stringPreferencesKey("DEFAULT_TAB_2FA")
    }


    /**
     * A null config is still written, since Gson serializes null as the text null.
     */
    suspend fun saveDashboardConfig(config: DashboardConfig?) {
        putValue(DashboardConfigKeys.dashboardConfigKey, gson.toJson(config))
    }


    suspend fun defaultTab1Notify() = getValue(DashboardConfigKeys.defaultTab1Key)

    suspend fun saveDefaultTab1(value: String?) {
        putValue(DashboardConfigKeys.defaultTab1Key, value)
    }


    suspend fun defaultTab2Notify() = getValue(DashboardConfigKeys.defaultTab2Key)

    suspend fun saveDefaultTab2(value: String?) {
        putValue(DashboardConfigKeys.defaultTab2Key, value)
    }

}
