package banner.config

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import kotlinx.coroutines.flow.Flow

/**
 * The "bannersConfig" remote config as received: a JSON object of banner lists keyed by slot.
 */
class BannersConfig(context: Context) : PreferenceStore(context, ConfigKey.BANNERS_CONFIG) {

    private val bannersKey = stringPreferencesKey("banners")

    suspend fun saveBanners(json: String) = putValue(bannersKey, json)

    /**
     * "{}" until a config has been saved.
     */
    fun banners(): Flow<String> = observeKeyOrDefault(bannersKey, "{}")
}
