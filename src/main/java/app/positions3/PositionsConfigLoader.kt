/*
 * Parses a raw positions config JSON string and stores its present fields in PositionsSettings.
 * validate adapts the RequestValidator call, and applyConfig gets Gson and the settings through
 * Hilt, parses the string, then starts an asynchronous save on the IO scope. The Boolean result
 * tells only whether parsing produced a config, not whether the save has finished.
 */
package app.positions3

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

class PositionsConfigLoader : RequestValidator {
    override fun validate(key: String, data: String, context: Any, dataId: String): Boolean {
        // The cast runs outside applyConfig's try, so a non-Context argument throws instead of
        // returning false.
        return applyConfig(key, data, context as Context, dataId)
    }

    fun applyConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        return try {
            val deps = EntryPointAccessors.fromApplication(context.applicationContext, Dependencies::class.java)

            val positionsSettings = deps.positionsSettings

            val config = deps.gson.fromJson(rawConfig, PositionsConfig::class.java)
            config?.let {
                saveConfig(positionsSettings, it, deps.gson)
            }
            // Gson returns null for empty input, so an empty string yields false with nothing
            // saved.
            config != null
        } catch (e: Exception) {
            // Malformed JSON or a failed dependency lookup also ends here as false.
            false
        }

    }

    // Stores only the values present in the config; error codes are kept as a JSON string.
    private fun saveConfig(positionsSettings: PositionsSettings, config: PositionsConfig, gson: Gson) {
        // launch returns at once, so a read made right after applyConfig may still see the old
        // values.
        TaskExecutor.ioScope.launch {
            config.showCloseAllIntradayThresholdInMins?.also {
                positionsSettings.setShowAllIntradayThreshold(it)
            }
            config.positionsPortfolioErrorCodes?.also {
                positionsSettings.setErrorCodes(gson.toJson(it))
            }
            config.activityHistoryPageLimit?.also {
                positionsSettings.setActivityHistoryPageLimit(it)
            }
        }
    }

    interface Dependencies {
        val positionsSettings: PositionsSettings
        val gson: Gson
    }
}
