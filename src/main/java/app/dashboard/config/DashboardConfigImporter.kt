package app.dashboard.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * Class having methods to parse and save dashboard config
 */
class DashboardConfigImporter : RequestValidator {

    interface ConfigProvider {
        fun getGson(): Gson
        fun getDashboardConfigStore(): DashboardConfigStore
    }

    /**
     * The default tabs are saved separately from the full config, so defaultTab1Notify and
     * defaultTab2Notify can read them without parsing the stored JSON.
     */
    private fun launchSave(config: DashboardConfig, store: DashboardConfigStore) {
        TaskExecutor.heavyTaskScope.launch {
            store.saveDashboardConfig(config)
            store.saveDefaultTab1(config.tabModel.defaultTab1FA)
            store.saveDefaultTab2(config.tabModel.defaultTab2FA)
        }
    }

    /**
     * Parses the received dashboard config and persists it in the background.
     * Returns false if the config cannot be parsed.
     */
    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        // The provider comes from the application context, not from the context passed in.
        val provider = EntryPoints.get((context as Context).applicationContext, ConfigProvider::class.java)
        val gson = provider.getGson()
        return try {
            val root = rawConfig

            // Malformed JSON makes fromJson throw. The catch below turns that into false, and
            // nothing is saved.
            val config = gson.fromJson(
                root, DashboardConfig::class.java
            )

            launchSave(config, provider.getDashboardConfigStore())
            true
        } catch (e: Exception) {
            false
        }
    }
}
