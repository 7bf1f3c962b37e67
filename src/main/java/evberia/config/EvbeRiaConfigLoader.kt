/*
 * Parses a raw JSON config string into EvbeRiaErrorConfig and reports whether that worked. On
 * success it saves the error codes to EvbeRiaStore in the background, using Gson and the store
 * obtained from Hilt entry points.
 */
package evberia.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

@Suppress("unused")
class EvbeRiaConfigLoader : RequestValidator {

    interface LoaderDependencies {
        val gson: Gson
        val evbeRiaStore: EvbeRiaStore
    }

    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean {
        return try {
            // If context is not an Android Context, the cast throws, the catch below handles it,
            // and validate returns false.
            val deps = EntryPoints.get((context as Context).applicationContext, LoaderDependencies::class.java)
            val store = deps.evbeRiaStore
            val config = deps.gson.fromJson(rawConfig, EvbeRiaErrorConfig::class.java)
            if (config != null) {
                persist(store = store, config = config, gson = deps.gson)
            }
            // Returns true before the launched save has run, so a caller cannot assume the codes
            // are already stored.
            config != null
        } catch (e: Exception) {
            false
        }
    }

    private fun persist(
        store: EvbeRiaStore,
        config: EvbeRiaErrorConfig,
        gson: Gson
    ) {
        TaskExecutor.heavyTaskScope.launch {
            // A config without error codes still counts as valid, but nothing is written.
            config.evbeRiaErrorCodes?.let {
                store.saveErrorCodes(gson.toJson(it))
            }
        }
    }
}
