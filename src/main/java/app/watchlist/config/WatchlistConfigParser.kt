package app.watchlist.config

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Parser responsible for handling watchlist configuration.
 *
 * The parser extracts watchlist error codes and persists them
 * inside [WatchlistConfig].
 */
class WatchlistConfigParser : RequestValidator {

    /**
     * Entry point called when a configuration payload is received.
     *
     * @param key Configuration key.
     * @param rawConfig Raw JSON configuration payload.
     * @param context Android [Context] required for dependency resolution.
     * @param downloadStrategy Strategy used to download the configuration.
     *
     * @return true if configuration was successfully parsed, false otherwise.
     */
    override fun validate(key: String, rawConfig: String,
                          context: Any?, downloadStrategy: String): Boolean {
        // A null or non-Context value throws here, outside applyConfig's try, so the caller gets
        // an exception rather than false.
        return applyConfig(key, rawConfig, context as Context, downloadStrategy)
    }

    /**
     * Parses the incoming configuration JSON and persists watchlist settings.
     *
     * @param key Configuration key.
     * @param rawConfig Raw JSON configuration string.
     * @param context Android [Context] used to resolve dependencies.
     * @param downloadStrategy Strategy used during config download.
     *
     * @return true if configuration was parsed successfully.
     */
    fun applyConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        return try {
            val appContext = context.applicationContext
            // A lookup failure is caught below and reported as false.
            val dependencies = EntryPoints.get(
                appContext,
                WatchlistDependencies::class.java
            )
            val watchlistConfig = dependencies.watchlistConfig
            // Gson gives null for an empty payload and throws on malformed JSON; both lead to
            // false.
            val parsedConfig = dependencies.gson.fromJson(rawConfig, WatchlistErrorConfig::class.java)
            parsedConfig?.let {
                persistConfig(watchlistConfig,it, dependencies.gson)
            }
            // True as soon as parsing succeeds; the save below finishes later and its outcome does
            // not affect this result.
            parsedConfig != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Persists the parsed watchlist error configuration asynchronously.
     *
     * Error codes are converted to JSON and stored in the watchlist preference store.
     *
     * @param config Parsed [WatchlistErrorConfig] instance.
     * @param gson Gson serialization instance.
     */
    private fun persistConfig(watchlistConfig:WatchlistConfig,config: WatchlistErrorConfig, gson: Gson) {

        // updateConfig suspends, so the save runs on the IO scope after applyConfig has returned.
        TaskExecutor.ioScope.launch {
            // A payload without error codes still returns true and leaves the stored value
            // unchanged.
            config.errorCodes?.let {
                watchlistConfig.updateConfig(gson.toJson(it))
            }
        }
    }

    /**
     * Interface defining dependencies required to process
     * watchlist configuration payloads.
     */
    interface WatchlistDependencies {

        val watchlistConfig: WatchlistConfig

        val gson: Gson
    }
}
