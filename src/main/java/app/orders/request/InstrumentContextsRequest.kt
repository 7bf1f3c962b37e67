/*
 * Wraps a list of InstrumentContext entries under the JSON key instrumentContexts.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

class InstrumentContextsRequest(
    @SerializedName("instrumentContexts")
    val instrumentContexts: List<InstrumentContext>
)
