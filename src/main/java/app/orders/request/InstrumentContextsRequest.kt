package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here rejects an empty list or duplicate contexts.
 */
class InstrumentContextsRequest(
    @c_2("instrumentContexts")
    val instrumentContexts: List<InstrumentContext>
)
