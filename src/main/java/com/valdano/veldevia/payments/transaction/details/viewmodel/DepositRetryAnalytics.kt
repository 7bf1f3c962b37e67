/*
 * Sets the payload's cta entry to RETRY, replacing any earlier value.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

object DepositRetryAnalytics : (HashMap<String, Any?>) -> Unit {
    override fun invoke(payload: HashMap<String, Any?>) {
        payload["cta"] = "RETRY"
    }
}
