/*
 * Parses a raw config string into a TalteRioConfigModel with Gson from a Hilt entry point, then
 * hands the model to the store on a background scope. validate only casts its context and
 * delegates.
 */
package solsanex

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

/**
 * Handles the `WEALTH_BASKET_CONFIG` payload: parses it and saves it to
 * [TalteRioConfigStore] in the background. Returns false when the
 * payload can't be parsed.
 */
class TalteRioConfigHandler : RequestValidator {

    /**
     * Resolved through EntryPoints from the application context, because this handler's
     * constructor takes no dependencies.
     */
    interface ConfigDependencies {
        fun getGson(): Gson

        val configStore: TalteRioConfigStore
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any,
        downloadStrategy: String
    ): Boolean {
        // A context that is not an Android Context throws ClassCastException here, outside
        // storeRawConfig's try, so the caller gets the exception and not false.
        return storeRawConfig(key, rawConfig, context as Context, downloadStrategy)
    }

    fun storeRawConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        val applicationContext = context.applicationContext
        val dependencies = EntryPoints.get(applicationContext, ConfigDependencies::class.java)
        val gson = dependencies.getGson()
        return try {
            val model =
                gson.fromJson(rawConfig, TalteRioConfigModel::class.java)
            persistConfig(model, dependencies.configStore)
            // Here true means the string parsed, not that it was saved: persistConfig only
            // launches the write, so a failure in saveConfig is not reported back.
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun persistConfig(model: TalteRioConfigModel, store: TalteRioConfigStore) {
        TaskExecutor.heavyTaskScope.launch {
            store.saveConfig(model)
        }
    }
}
