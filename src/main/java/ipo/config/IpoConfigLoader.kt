/*
 * Parses a raw JSON config string into IpoConfig with the Gson from the dependency graph, then
 * persists each section that is present as JSON in IpoConfigStore. validate is the
 * RequestValidator entry point and delegates to loadConfig. The Boolean result reflects only
 * whether parsing produced a config, because saving runs later on the IO scope and its outcome is
 * never reported back.
 */
package ipo.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

class IpoConfigLoader : RequestValidator {
    /**
     * Resolved through EntryPoints.get on the application context, which supplies the store and
     * the shared Gson instance.
     */
    interface IpoConfigComponent {
        val ipoConfigStore: IpoConfigStore
        val gson: Gson
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any,
        downloadStrategy: String
    ): Boolean {
        // The cast runs before loadConfig's try block, so a non-Context argument throws instead of
        // returning false.
        return loadConfig(key, rawConfig, context as Context, downloadStrategy)
    }

    fun loadConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String,
    ): Boolean = try {
        val ipoConfigComponent =
            EntryPoints.get(context.applicationContext, IpoConfigComponent::class.java)
        val ipoConfigStore = ipoConfigComponent.ipoConfigStore
        // Gson returns null for empty input, which gives false. Any lookup or parse exception is
        // also caught and turned into false.
        val ipoConfig: IpoConfig? =
            ipoConfigComponent.gson.fromJson(rawConfig, IpoConfig::class.java)
        ipoConfig?.let { saveConfigs(ipoConfigStore, it, ipoConfigComponent.gson) }
        ipoConfig != null
    } catch (e: Exception) {
        false
    }

    private fun saveConfigs(
        ipoConfigStore: IpoConfigStore,
        ipoConfig: IpoConfig,
        gson: Gson,
    ) {
        // The launch is fire-and-forget. A null section is skipped, so whatever value was stored
        // earlier for it stays in place.
        TaskExecutor.ioScope.launch {
            ipoConfig.subscriptionConfig?.let {
                val configString = gson.toJson(it)
                ipoConfigStore.saveSubscriptionStatsConfig(configString)
            }

            ipoConfig.ipoErrorCodes?.let { data ->
                val configString = gson.toJson(data)
                ipoConfigStore.saveIpoErrorCodes(configString)
            }
            ipoConfig.supportedHandles?.let {
                val supportedVpasString = gson.toJson(it)
                ipoConfigStore.saveSupportedVpas(supportedVpasString)
            }

        }
    }
}
