/*
 * Adds reference id, source and a toggle status string to the given event-log map, mutating it in
 * place and returning Unit.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class ToggleLogFiller(
    private val refId: String,
    private val source: String,
    private val toggleStatus: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        eventLog["toggleStatus"] = toggleStatus
    }
}
