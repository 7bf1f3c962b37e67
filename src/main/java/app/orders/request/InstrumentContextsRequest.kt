package app.orders.request

import pd.c_2

/**
 * Nothing here rejects an empty list or duplicate contexts.
 */
class InstrumentContextsRequest(
    @c_2("instrumentContexts")
    val instrumentContexts: List<InstrumentContext>
)
