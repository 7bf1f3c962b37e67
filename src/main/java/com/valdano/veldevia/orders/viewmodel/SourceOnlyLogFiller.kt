/*
 * Puts the reference id and source into the event-log map in place; its behaviour is identical to
 * SourceLogFiller's.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class SourceOnlyLogFiller(
    private val refId: String,
    private val source: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
    }
}
