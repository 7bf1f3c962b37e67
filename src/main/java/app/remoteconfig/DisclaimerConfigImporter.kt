/*
 * Checks a raw remote disclaimer config by parsing it with Gson. When parsing yields an object, it
 * stores disclaimerInfo, re-serialized as JSON, in CommonConfig. Dependencies come from
 * EntryPoints on the application context.
 */
package app.remoteconfig

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class DisclaimerConfigImporter : RequestValidator {

    interface ConfigProvider {
        fun getCommonConfig(): CommonConfig
        fun getGson(): Gson
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any,
        downloadStrategy: String
    ): Boolean {
        // Any exception, such as a non-Context argument or malformed JSON, makes the result false.
        return try {
            val provider: ConfigProvider = EntryPoints.get((context as Context).applicationContext, ConfigProvider::class.java)
            val commonConfig = provider.getCommonConfig()

            val disclaimerConfig = provider.getGson().fromJson(rawConfig, DisclaimerConfig::class.java)

            disclaimerConfig?.let {
                launchSave(commonConfig, it, provider.getGson())
            }

            // True only means parsing gave an object. The save runs later on the IO scope and is
            // skipped when disclaimerInfo is null.
            disclaimerConfig != null
        } catch (expr: Exception) {
            false
        }
    }

    private fun launchSave(commonConfig: CommonConfig, disclaimerConfig: DisclaimerConfig, gson: Gson) {
        TaskExecutor.getIoScope().launch {
            disclaimerConfig.disclaimerInfo?.let { commonConfig.saveCommonConfig(gson.toJson(it)) }
        }
    }
}
