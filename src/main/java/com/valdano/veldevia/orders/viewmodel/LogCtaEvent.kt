/*
 * Writes the stored ppRefId, source and cta into the log map it is given.
 */
package com.valdano.veldevia.orders.viewmodel

class LogCtaEvent(
    private val ppRefId: String,
    private val source: String,
    private val cta: String,
) : (HashMap<String, Any>) -> Unit {
    /**
     * Existing entries under these three keys are replaced, and other keys stay as they were.
     */
    override fun invoke(log: HashMap<String, Any>) {
        log["ppRefId"] = this.ppRefId
        log["source"] = this.source
        log["cta"] = this.cta
    }
}
