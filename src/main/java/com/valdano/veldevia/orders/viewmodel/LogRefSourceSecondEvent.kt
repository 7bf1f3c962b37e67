/*
 * Puts ppRefId and source into the given log map, overwriting earlier values under those keys.
 */
package com.valdano.veldevia.orders.viewmodel

class LogRefSourceSecondEvent(
    private val ppRefId: String,
    private val source: String,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(log: HashMap<String, Any>) {
        log["ppRefId"] = this.ppRefId
        log["source"] = this.source
    }
}
