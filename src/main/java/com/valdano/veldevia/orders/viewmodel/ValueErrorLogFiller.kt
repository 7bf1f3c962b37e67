/*
 * Records a field error in the event-log map: reference id, source, the field name, its metadata
 * map and the error message.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlin.Function1

internal class ValueErrorLogFiller(
    private val refId: String,
    private val source: String,
    private val valueField: String,
    private val valueMeta: HashMap<String, Any>,
    private val errorMessage: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        eventLog["valueField"] = valueField
        // The valueMeta map is stored by reference, so later changes to it appear in the log.
        eventLog["valueMeta"] = valueMeta
        eventLog["errorMessage"] = errorMessage
    }
}
