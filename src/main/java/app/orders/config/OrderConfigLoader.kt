package app.orders.config

import android.content.Context
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import orders.config.OrdersConfigRepository

/**
 * Imports the "buySellConfig" section (BuySellAnchorFactory's config processor) into the orders
 * config store.
 */
class OrderConfigLoader : RequestValidator {
    override fun validate(key: String, rawConfig: String, context: Any, downloadStrategy: String): Boolean = try {
        val dependencies = EntryPoints.get((context as Context).applicationContext, Dependencies::class.java)
        // Gson yields null for empty input, which counts as a failed import; malformed JSON throws.
        val config = dependencies.gson.fromJson(rawConfig, BuySellConfig::class.java)
        config?.let { saveConfig(it, dependencies.ordersConfigRepository, dependencies.gson) }
        config != null
    } catch (e: Exception) {
        false
    }

    // Saving runs on the IO scope after validate has returned; a missing section keeps the stored value.
    private fun saveConfig(config: BuySellConfig, store: OrdersConfigRepository, gson: Gson) {
        TaskExecutor.ioScope.launch {
            config.ordersErrorCodes?.let { store.saveOrdersErrorCodes(gson.toJson(it)) }
            config.showOrderPreviewData?.let { store.saveOrderPreviewData(gson.toJson(it)) }
        }
    }

    interface Dependencies {
        val gson: Gson
        val ordersConfigRepository: OrdersConfigRepository
    }
}
