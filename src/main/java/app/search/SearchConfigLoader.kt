/*
 * Checks a downloaded search config by parsing it with Gson into SearchErrorCodesConfig. When
 * parsing gives an object, its error-code map is written back as JSON through
 * SearchConfigRepository on the IO scope. validate expects meta to be a Context, and the Gson and
 * repository are taken from it through a Hilt entry point. The Boolean result only tells whether
 * parsing gave an object, because the save runs later and its outcome is never returned.
 */
package app.search

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class SearchConfigLoader : RequestValidator {


    interface SearchConfigProvider {
        val gson: Gson
        val searchConfig: SearchConfigRepository
    }

    private fun saveErrorCodesAsync(
        searchConfigRepository: SearchConfigRepository,
        searchErrorCodesConfig: SearchErrorCodesConfig,
        gson: Gson
    ) {
        TaskExecutor.ioScope.launch {
            // A config whose searchErrorCodes is null is still accepted, but nothing is saved.
            searchErrorCodesConfig.searchErrorCodes?.let {
                val searchErrorCodesAsString = gson.toJson(it)
                searchConfigRepository.saveConfig(
                    searchErrorCodesAsString
                )
            }

        }
    }

    override fun validate(key: String, rawConfig: String, meta: Any?, downloadStrategy: String): Boolean {
        return applyRawConfig(key, rawConfig, meta as Context, downloadStrategy)
    }

    fun applyRawConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String
    ): Boolean {
        try {
            val applicationContext = context.applicationContext
            val provider: SearchConfigProvider =
                EntryPoints.get(applicationContext, SearchConfigProvider::class.java)
            val searchConfigRepository = provider.searchConfig
            val searchConfig = provider.gson.fromJson(rawConfig, SearchErrorCodesConfig::class.java)

            searchConfig?.let {
                saveErrorCodesAsync(
                    searchConfigRepository,
                    it,
                    provider.gson
                )
            }

            // Gson gives null for empty input, so an empty raw config returns false.
            return searchConfig != null
        } catch (exception: Exception) {
            // A config that cannot be read is reported as not applied
        }
        return false
    }
}
