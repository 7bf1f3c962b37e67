/*
 * Writes reference id and source into a log map, overwriting any existing entries with those keys.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class RefSourceLogBlock(
    private val ppRefId: String,
    private val source: String
) {

    public fun logRefSource(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
    }
}
