package banner.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.JsonParser
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * Stores the "bannersConfig" remote config when it is a JSON object.
 */
class BannersConfigImporter : RequestValidator {

    interface BannersComponent {
        val bannersConfig: BannersConfig
    }

    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        val isObject = try {
            JsonParser.parseString(rawConfig).isJsonObject
        } catch (e: Exception) {
            false
        }
        if (!isObject) return false
        val component = EntryPoints.get((context as Context).applicationContext, BannersComponent::class.java)
        TaskExecutor.heavyTaskScope.launch { component.bannersConfig.saveBanners(rawConfig) }
        return true
    }
}
