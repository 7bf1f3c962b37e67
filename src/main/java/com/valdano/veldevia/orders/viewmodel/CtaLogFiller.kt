/*
 * Fills a given event-log map in place with the reference id, source and single call-to-action
 * string captured at construction.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class CtaLogFiller(
    private val refId: String,
    private val source: String,
    private val cta: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        eventLog["cta"] = cta
    }
}
