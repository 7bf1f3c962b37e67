/*
 * Parses JSON announcement config text using the Gson instance from a Hilt entry point and reports
 * the result right away, while the save runs later on TaskExecutor.heavyTaskScope. The saving
 * coroutine drops null configs and skips configs whose hash matches the stored one. When the
 * announcement id changes, it clears the shown count and last-shown time before writing the new
 * model.
 */
package app.announcement

import android.content.Context
import announcement.AnnouncementConfigModel
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class AnnouncementConfigImporter : RequestValidator {
    
    /**
     * Both objects are resolved from the application context through EntryPoints.get, so they come
     * from the app-level graph.
     */
    interface AnnouncementComponent {
        val announcementConfigRepository: AnnouncementConfigRepository
        val gson: Gson
    }
    
    private fun launchSaveConfig(config: AnnouncementConfigModel?, component: AnnouncementComponent) {
        val repository = component.announcementConfigRepository

        TaskExecutor.heavyTaskScope.launch {
            config ?: return@launch

            val currentConfig = repository.loadConfigModel()

            // Equal hashes count as unchanged, so nothing is written and the stored count and time
            // stay as they are.
            if (config.hashCode() == (currentConfig?.hashCode() ?: 0)) return@launch

            // a different announcement resets the display state
            if (config.id != currentConfig?.id) {
                repository.saveCount(0)
                repository.saveLastShownTime(0L)
            }


            repository.saveConfigModel(config)
        }
    }
    
    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        return importRawConfig(key, rawConfig, context as Context, downloadStrategy)
    }
    
    fun importRawConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        val appContext = context.applicationContext
        val component = EntryPoints.get(appContext, AnnouncementComponent::class.java)
        val config = component.gson.fromJson(
            rawConfig,
            AnnouncementConfigModel::class.java
        )
        launchSaveConfig(config, component)
        // This is true whenever Gson produced an object, whether or not the save has finished.
        // Empty input yields false, and malformed JSON throws from fromJson instead.
        return config != null
    }
}
