package veldevia.zennovio.db

import orders2.Order

/**
 * Stores one synced order in the order book (single, group or none, by its variety).
 */
interface ZennoVioDbHandler {
    fun handle(response: Order)
}
