package buildexpiry

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import app.model.expiry.BuildExpiryConfigModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import expiry.BuildExpiryEntity
import expiryui.BuildExpiryResponse

/**
 * The build-expiry config as the remote config sent it, and the shown counters of each intercept.
 */
class BuildExpiryConfig(
    context: Context,
    private val gson: Gson
) : PreferenceStore(context, ConfigKey.BUILD_EXPIRY_CONFIG) {

    private object Keys {
        val configKey = stringPreferencesKey("build_expiry_config_model")
        val stateKey = stringPreferencesKey("build_expiry_state")
    }

    suspend fun saveConfig(config: BuildExpiryConfigModel) = putValue(Keys.configKey, gson.toJson(config))

    suspend fun loadConfig(): BuildExpiryConfigModel? =
        getValue(Keys.configKey)?.let { gson.fromJson(it, BuildExpiryConfigModel::class.java) }

    /**
     * An empty list when no config has come.
     */
    suspend fun fetchBuildExpiry(): BuildExpiryResponse =
        loadConfig()?.buildExpiryUIData ?: BuildExpiryResponse()

    /**
     * The saved state of each intercept, counters included, as last stored by saveState.
     */
    suspend fun loadState(): List<BuildExpiryEntity> = getValue(Keys.stateKey)?.let {
        gson.fromJson<List<BuildExpiryEntity>>(it, object : TypeToken<List<BuildExpiryEntity>>() {}.type)
    } ?: emptyList()

    suspend fun saveState(entities: List<BuildExpiryEntity>) = putValue(Keys.stateKey, gson.toJson(entities))
}
