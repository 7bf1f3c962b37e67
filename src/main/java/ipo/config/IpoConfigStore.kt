/*
 * Keeps the IPO config sections as JSON strings in a preference store named by
 * ConfigKey.IPO_CONFIG, one string key per section. Every getter returns an empty string when
 * nothing has been saved, and all accessors suspend.
 */
package ipo.config

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.stringPreferencesKey

class IpoConfigStore(context: Context) : PreferenceStore(context, ConfigKey.IPO_CONFIG) {
    object ConfigKeys {
        val ipoSubscriptionStatsConfigKey = stringPreferencesKey("ipoSubscriptionStatsConfig")
        val ipoErrorCodesKey = stringPreferencesKey("ipoErrorCodes")
        /**
         * This key is named supportedVpas, while the JSON field is supportedHandles;
         * IpoConfigLoader maps one to the other when saving.
         */
        val supportedVpasKey = stringPreferencesKey("supportedVpas")
    }

    suspend fun getIpoErrorCodes() = this.getOrDefault(ConfigKeys.ipoErrorCodesKey, "")
    suspend fun getSupportedVpas() = this.getOrDefault(ConfigKeys.supportedVpasKey, "")

    suspend fun saveIpoErrorCodes(errorCodes: String) {
        this.putValue(ConfigKeys.ipoErrorCodesKey, errorCodes)
    }

    suspend fun saveSupportedVpas(vpas: String) {
        this.putValue(ConfigKeys.supportedVpasKey, vpas)
    }


    suspend fun getSubscriptionStatsConfig() =
        this.getOrDefault(ConfigKeys.ipoSubscriptionStatsConfigKey, "")

    suspend fun saveSubscriptionStatsConfig(statsConfig: String) {
        this.putValue(ConfigKeys.ipoSubscriptionStatsConfigKey, statsConfig)
    }


}
