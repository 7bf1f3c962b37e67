/*
 * Fills a caller's log map with ppRefId and source, replacing any values already under those keys.
 */
package com.valdano.veldevia.orders.viewmodel

class LogRefSourceEvent(
    private val ppRefId: String,
    private val source: String,
) : (HashMap<String, Any>) -> Unit {
     override fun invoke(log: HashMap<String, Any>) {
        log["ppRefId"] = this.ppRefId
        log["source"] = this.source
    }
}
