/*
 * Fills a log map with the reference id, the source, a field name and that field's metadata map.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

class ValueMetaLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val valueField: String,
    private val valueMeta: HashMap<String, *>
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        logBlock["valueField"] = valueField
        // The metadata map is stored by reference, so later changes to it appear in the log map.
        logBlock["valueMeta"] = valueMeta
    }
}
