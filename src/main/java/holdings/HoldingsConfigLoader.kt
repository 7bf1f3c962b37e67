/*
 * Validates a downloaded holdings config by parsing it with Gson and, when parsing yields an
 * object, stores its fields. validate pulls Gson and HoldingsPreferences from the Hilt entry point
 * of the application context. It then hands the config to saveConfig, which launches the writes on
 * the IO scope and returns at once, so validation does not wait for storage.
 */
package holdings

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

class HoldingsConfigLoader : RequestValidator {
    // Returns true only when the raw config could be parsed into a HoldingsConfig
    override fun validate(
        key: String,
        rawConfig: String,
        context: Any,
        downloadStrategy: String
    ): Boolean = try {
        // A context that is not a Context throws here, and the catch turns that into false.
        val dependencies: Dependencies =
            EntryPoints.get((context as Context).applicationContext, Dependencies::class.java)
        val config = dependencies.gson.fromJson(rawConfig, HoldingsConfig::class.java)
        val prefs: HoldingsPreferences = dependencies.holdingsPreferences
        config?.let { saveConfig(it, prefs, dependencies.gson) }
        // Gson returns null for empty input, which yields false without saving anything.
        config != null
    } catch (e: Exception) {
        false
    }

    private fun saveConfig(
        config: HoldingsConfig,
        prefs: HoldingsPreferences,
        gson: Gson
    ) {
        TaskExecutor.ioScope.launch {
            config.discrepancyErrorMessage?.let { prefs.saveDiscrepancyErrorMessage(it) }
            // The error code map is serialized back to a JSON string for storage.
            config.holdingsPortfolioErrorCodes?.let { prefs.saveErrorCodes(gson.toJson(it)) }
            // Unlike the two fields above, a missing alert message is still written as an empty
            // string, replacing any earlier value.
            prefs.saveHoldingAlertMessage(config.holdingAlertMessage ?: "")
        }
    }

    interface Dependencies {
        val gson: Gson
        val holdingsPreferences: HoldingsPreferences
    }
}
