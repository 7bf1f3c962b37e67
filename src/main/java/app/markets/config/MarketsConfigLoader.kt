/*
 * Parses a markets configuration JSON string with Gson and stores its non-null sections through
 * MarketsConfigStore on an IO coroutine; validate forwards here, and dependencies come from a Hilt
 * entry point.
 */
package app.markets.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

class MarketsConfigLoader : RequestValidator {
    /**
     * Hilt entry point that importConfig resolves for the store and Gson.
     */
    interface ConfigDependencies {
        fun getMarketsConfigStore(): MarketsConfigStore
        fun getGson(): Gson
    }

    private fun saveAll(
        store: MarketsConfigStore,
        config: MarketsConfig,
        gson: Gson
    ) {
        // Runs asynchronously, so importConfig's true means only that parsing succeeded; a null
        // section is skipped, keeping its stored value.
        TaskExecutor.getIoScope().launch {
            config.marketsErrorCodes?.let { store.saveErrorCodes(gson.toJson(it)) }
            config.marketsInfo?.let { store.saveInfo(gson.toJson(it)) }
            config.marketsSection?.let { store.saveWidgets(gson.toJson(it)) }
        }
    }

    override fun validate(key: String, args: String, context: Any?, extra: String): Boolean {
        val ctx = context as Context
        return importConfig(key, args, ctx, extra)
    }

    fun importConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String
    ): Boolean {
        return try {
            val deps = EntryPoints.get(context.applicationContext, ConfigDependencies::class.java)
            val store = deps.getMarketsConfigStore()

            // Gson returns null for empty input, which yields false; malformed JSON throws and is
            // caught below.
            val config = deps.getGson().fromJson(rawConfig, MarketsConfig::class.java)

            config?.let {
                saveAll(store, it, deps.getGson())
            }

            config != null
        } catch (e: Exception) {
            false
        }
    }
}
