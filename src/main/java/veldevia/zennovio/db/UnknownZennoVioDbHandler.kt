package veldevia.zennovio.db

import orders2.Order

/**
 * Handles all order events with unknown [OrderVariety].
 * Does not persist anything.
 */
class UnknownZennoVioDbHandler : ZennoVioDbHandler {

    /**
     * This receives every OrderVariety the selector does not map explicitly.
     */
    override fun handle(response: Order) {
        // No-op.
    }
}
