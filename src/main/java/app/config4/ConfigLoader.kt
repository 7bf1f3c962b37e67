package app.config4

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

// Parses a remote config JSON and stores its non-null fields in TransactionSettings.
class ConfigLoader : RequestValidator {

    // The third argument is the Context the config is loaded with.
    override fun validate(requestId: String, module: String, utilToken: Any, fallbackUrl: String): Boolean {
        // module is passed on as the raw JSON. The cast runs before loadConfig's try, so a
        // non-Context token throws instead of returning false.
        return loadConfig(requestId, module, utilToken as Context, fallbackUrl);
    }

    fun loadConfig(key: String, rawConfig: String, context: Context, downloadStrategy: String): Boolean {
        val isSuccess = try {
            val deps = EntryPoints.get(context, ConfigDependencies::class.java)
            val gson = deps.gson
            val config = deps.transactionConfig

            // Malformed JSON throws and is caught below. Empty input makes Gson return null.
            val remoteConfig = gson.fromJson(rawConfig, RemoteConfig::class.java)

            remoteConfig?.let { result ->
                // Persist the values asynchronously.
                TaskExecutor.ioScope.launch {
                    // Null fields are skipped, so values stored earlier stay. Each save is a
                    // separate write.
                    result.viewVersion?.let { config.saveViewVersion(it) }
                    result.storeDuration?.let { config.saveStoreDuration(it) }
                    result.unitSyncBatchSize?.let { config.saveUnitSyncBatchSize(it) }
                    result.noOfMoths?.let { config.saveNoOfMonth(it) }
                    result.pollingInterval?.let { config.savePollingInterval(it) }
                    result.transactionErrorCodes?.let {
                        // The error codes are stored as one JSON string.
                        config.saveTransactionErrorCodes(gson.toJson(it))
                    }
                }
            }
            // True once parsing succeeds, before the launched writes finish. Their failures never
            // reach this catch.
            remoteConfig != null
        } catch (ex: Exception) {
            // Any failure means the config was not accepted.
            false
        }
        return isSuccess
    }

    // Dependencies resolved for ConfigLoader.
    interface ConfigDependencies {
        val transactionConfig: TransactionSettings
        val gson: Gson
    }
}
