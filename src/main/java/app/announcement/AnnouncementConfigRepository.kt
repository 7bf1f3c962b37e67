/*
 * Persists the announcement config as Gson JSON in a preference store for
 * ConfigKey.ANNOUNCEMENT_CONFIG, next to a display count and last-shown time that read as 0 when
 * unset. Each read parses the stored string again and falls back to "{}" when it is missing. The
 * observed flow parses only when the raw string changes.
 */
package app.announcement

import android.content.Context
import announcement.AnnouncementConfigModel
import announcement.AnnouncementType
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AnnouncementConfigRepository(
    context: Context,
    private val gson: Gson
) : PreferenceStore(context, ConfigKey.ANNOUNCEMENT_CONFIG), AnnouncementConfig {

    override suspend fun saveLastShownTime(lastShownTime: Long) =
        putValue(AnnouncementKeys.lastShownTimeKey, lastShownTime)

    override suspend fun getLastShownTime(): Long =
        getOrDefault(AnnouncementKeys.lastShownTimeKey, 0L)

    override suspend fun saveCount(count: Int) =
        putValue(AnnouncementKeys.countKey, count)

    override suspend fun getCount(): Int = getOrDefault(AnnouncementKeys.countKey, 0)

    suspend fun saveConfigModel(config: AnnouncementConfigModel) =
        putValue(AnnouncementKeys.configModelKey, gson.toJson(config))

    /**
     * The raw JSON is deduplicated before mapping, so repeated identical writes neither re-parse
     * nor emit.
     */
    override fun observeConfigModel() =
        observeKeyOrDefault(AnnouncementKeys.configModelKey, "{}")
            .distinctUntilChanged()
            .map { json: String -> gson.fromJson(json, AnnouncementConfigModel::class.java) }

    /**
     * The stored type is passed to AnnouncementType.fromValue, and it is null when the saved JSON
     * lacks it.
     */
    suspend fun loadAnnouncementState() = loadConfigModel().let { config ->
        AnnouncementType.fromValue(config?.type)
    }

    /**
     * A missing key parses "{}", which gives a model with default fields rather than null.
     */
    suspend fun loadConfigModel() = gson.fromJson(
        getOrDefault(AnnouncementKeys.configModelKey, "{}"),
        AnnouncementConfigModel::class.java
    )
    
    /**
     * Renaming these keys leaves earlier stored values unreachable.
     */
    object AnnouncementKeys {
        val lastShownTimeKey = longPreferencesKey("announcement_last_shown_time")
        val countKey = intPreferencesKey("announcement_count")
        val configModelKey = stringPreferencesKey("announcement_config_model")
    }
}
