/*
 * Adds the stored ppRefId and source to a caller's log map, overwriting earlier values under those
 * keys.
 */
package com.valdano.veldevia.orders.viewmodel

class LogRefSourceAltEvent(
    private val ppRefId: String,
    private val source: String,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(log: HashMap<String, Any>) {
        log["ppRefId"] = ppRefId
        log["source"] = source
    }
}
