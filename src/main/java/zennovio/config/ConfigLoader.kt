/*
 * Turns a raw JSON string into a ZennoVioConfig using a Gson taken from a Hilt entry point, then
 * writes the fields that are present into an OrderBookSyncStore. validate forwards to
 * applyRawConfig. The Boolean result only says whether parsing produced a config. The store writes
 * are launched later on TaskExecutor's IO scope, so true does not mean they have finished.
 */
package zennovio.config

import android.content.Context
import app.orders2.OrderBookSyncStore
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * Parses the orders book config and persists allowedVisibleSpanInDays, the error codes JSON and ipoVisibility.
 */
class ConfigLoader : RequestValidator {

    /**
     * @param context any context; its application context is used to resolve the dependencies.
     */
    fun applyRawConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String,
    ): Boolean {
        // Any exception thrown here, such as malformed JSON or a failed entry point lookup, is
        // caught and becomes false, and nothing is launched.
        return try {
            val appContext = context.applicationContext
            val configProvider = EntryPoints.get(appContext, ConfigDependencies::class.java)
            val gson = configProvider.provideGson()
            var config: ZennoVioConfig? =
                gson.fromJson(rawConfig, ZennoVioConfig::class.java)

            val configStore = configProvider.orderBookSyncStore

            // If fromJson gives null, no writes are launched and the method returns false.
            config?.let { nonNullConfig ->
                launchApplyConfig(nonNullConfig, configStore, configProvider)
            }

            config != null
        } catch (e: Exception) {
            false
        }
    }

    interface ConfigDependencies {
        fun provideGson(): Gson
        val orderBookSyncStore: OrderBookSyncStore
    }

    private fun launchApplyConfig(
        config: ZennoVioConfig,
        configStore: OrderBookSyncStore,
        configProvider: ConfigDependencies,
    ) {
        // Runs in the background after applyRawConfig has returned; each null field is skipped, so
        // its stored value stays as it was.
        TaskExecutor.ioScope.launch {
            config.allowedVisibleSpanInDays?.let {
                configStore.setAllowedVisibleSpan(it)
            }

            config.zennovioPortfolioErrorCodes?.let {
                val errorCodesJson = configProvider.provideGson().toJson(it)
                configStore.setErrorCodes(errorCodesJson)
            }

            config.ipoVisibility?.let {
                configStore.setIpoVisible(it)
            }
        }
    }

    /**
     * The !! checks and the Context cast run before applyRawConfig's try, so a null argument or a
     * non-Context container throws instead of returning false.
     */
    override fun validate(
        path: String?,
        data: String?,
        contextContainer: Any?,
        triggeredVia: String?,
    ): Boolean = applyRawConfig(path!!, data!!, contextContainer as Context, triggeredVia!!)
}
