/*
 * Copies the four values given at construction into a caller's log map under fixed keys, replacing
 * any entries already stored under those keys.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class ChartDepthToggleRequest(
    private val ppRefId: String,
    private val source: String,
    private val toggleType: String,
    private val toggleStatus: String
) {

    public fun logToggleDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("toggleType", toggleType)
        log.put("toggleStatus", toggleStatus)
    }
}
