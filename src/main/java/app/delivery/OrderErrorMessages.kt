/*
 * Turns buy/sell error responses into user-facing text. On construction it launches a coroutine on
 * the main dispatcher that fetches the configured error codes and parses them into a map from code
 * to view model. Until that load finishes the map is empty, so lookups return null and local
 * strings are used. resolveErrorMessage prefers the configured title, then a per-code string
 * resource (some formatted with values from the response context), and finally the caller's
 * default.
 */
package app.delivery

import android.content.Context
import app.common.ui.R
import app.ui.util.formatArgs
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import trading.model.BuySellErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.adapters.GsonProvider
import orders.config.OrdersConfigRepository

class OrderErrorMessages(
    private val ordersConfig: OrdersConfigRepository, private val context: Context) {

    /**
     * SupervisorJob(null) has no parent, so this scope is not tied to any caller's lifecycle.
     */
    private val scope = CoroutineScope(SupervisorJob(null) + Dispatchers.Main)

    /**
     * Replaced as a whole once the background load completes; reads before then see the empty map.
     */
    private var errorMessages : Map<String, ChimeraErrorCodeVM> = emptyMap()

    init {
        // Loads the configured error code mapping in the background
        scope.launch {
            val errorCodes = ordersConfig.getOrdersErrorCodes()
            errorMessages = ChimeraErrorUtil.getErrorCodeMappingFromString(
                errorCodes, GsonProvider.getGsonInstance()
            )
        }
    }

    /**
     * Returns the mapped entry's title, or null when the key is absent or the map has not loaded
     * yet.
     */
    fun lookupMessage(key: String) : String? {
        return errorMessages[key]?.title
    }

    fun resolveErrorMessage(errorCode: BuySellErrorResponse, defaultMessage: String): String {
        val backendMessage = lookupMessage(errorCode.code)

        // A missing context becomes an empty map, so a missing placeholder value falls back to "".
        val metadata = errorCode.context.orEmpty()

        when (errorCode.code) {
            "QUANTITY_NOT_A_MULTIPLE_OF_LOT_SIZE" -> {
                // For example, a context of lotSize=25 fills the template with "25". A configured
                // message goes through the same formatting, so it can carry the placeholder too.
                return (backendMessage ?: context.getString(R.string.quantity_not_multiple_lot_size)).formatArgs(
                    metadata["lotSize"] ?: ""
                )
            }

            "TRIGGER_PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE",
            "LIMIT_PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE" -> {
                return (backendMessage ?: context.getString(R.string.price_multiple_tick_size)).formatArgs(
                    metadata["tickSize"] ?: ""
                )
            }

            "LIMIT_PRICE_NOT_MORE_THAN_TRIGGER_PRICE_ON_BUY" -> {
                return backendMessage ?: context.getString(R.string.limit_price_not_more_than_trigger_price_on_buy)
            }

            "LIMIT_PRICE_NOT_LESS_THAN_TRIGGER_PRICE_ON_SELL" -> {
                return backendMessage ?: context.getString(R.string.limit_price_not_less_than_trigger_price_on_sell)
            }

            "ZERO_SELL_QUANTITY" -> {
                return backendMessage ?: context.getString(R.string.zero_sell_quantity)
            }

            "INSUFFICIENT_SELL_QTY" -> {
                return (backendMessage ?: context.getString(R.string.insufficient_sell_qty)).formatArgs(
                    metadata["availableQuantity"] ?: ""
                )
            }
            "SCRIP_DETAILS_NOT_FOUND" -> {
                return backendMessage ?: context.getString(R.string.scrip_detail_not_found)
            }

            "SERVICE_CLIENT_ERROR" -> {
                return backendMessage ?: context.getString(R.string.service_client_error)
            }

        }

        // For codes not listed above, a configured message still takes precedence over the
        // default.
        if (backendMessage != null) {
            return backendMessage
        }

        return defaultMessage
    }

}
