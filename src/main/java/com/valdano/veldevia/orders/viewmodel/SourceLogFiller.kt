/*
 * Writes only the reference id and source into the given event-log map, replacing any existing
 * values under those two keys.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class SourceLogFiller(
    private val refId: String,
    private val source: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
    }
}
