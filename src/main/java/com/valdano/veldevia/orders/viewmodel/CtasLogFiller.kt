/*
 * Writes a reference id, source, one caller-chosen extra entry and a list of call-to-action
 * strings into a given event-log map.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class CtasLogFiller(
    private val refId: String,
    private val source: String,
    private val log: Pair<String, Any>,
    private val ctas: List<String>
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        // Written after source, so a pair keyed ppRefId or source replaces those values.
        eventLog[log.first] = log.second
        eventLog["ctas"] = ctas
    }
}
