package buildexpiry

import android.content.Context
import app.model.expiry.BuildExpiryConfigModel
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * Parses the "buildExpiryConfig" remote config and stores it for the expiry check.
 */
class BuildExpiryConfigImporter : RequestValidator {

    interface BuildExpiryComponent {
        val gson: Gson
        val buildExpiryConfig: BuildExpiryConfig
    }

    /**
     * True when the config parsed; the save runs afterwards on the background scope.
     */
    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        val component = EntryPoints.get((context as Context).applicationContext, BuildExpiryComponent::class.java)
        val config = try {
            component.gson.fromJson(rawConfig, BuildExpiryConfigModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return false
        TaskExecutor.heavyTaskScope.launch { component.buildExpiryConfig.saveConfig(config) }
        return true
    }
}
